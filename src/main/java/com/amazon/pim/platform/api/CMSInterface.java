/*
 * Declares the client-side CMS data push contracts: a base with setMLT, a Calendar variant for the
 * spotlight carousel and an Email variant for badges. For Calendar, the app first calls register
 * with a Context and a Callback. The Callback supplies the update PendingIntent, the
 * SharedPreferences that hold the last update time, image URIs and the action for a click.
 * updateCMSAppItem then refreshes the items and reports on the UI thread through UpdateCallback.
 * The string constants describe how item images are laid out on disk and named.
 */
package com.amazon.pim.platform.api;

import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

/**
 * Provides the functionality of invoking CMS Data Push APIs.
 */
public interface CMSInterface {

    /**
     * Sets the MLT data for the app.
     */
    void setMLT();

    /**
     * Calendar repeats getSharedImageDirectory and updateCMSAppItem from
     * CMSControllerInterface.Calendar, so one object can implement both with the same methods.
     */
    public interface Calendar extends CMSInterface {
        /**
         * Interacts with event in CMS spotlight carousel
         */
        interface Callback {
            /**
             * Override this to get the {@link PendingIntent} that should be used to start the Update service.
             * This would be either a BroadcastIntent or a {@link android.app.Service} intent depending on the product.
             *
             * @return {@link PendingIntent} to start the update service.
             */
            abstract public PendingIntent getUpdateIntent();

            /**
             * Override this to get the {@link SharedPreferences} where the download time is stored after successful
             * completion of update
             *
             * @return
             */
            abstract public SharedPreferences getSharedPreferences();

            /**
             * Override this to get the URI which contains the provided resource
             *
             * @param resourceType
             * @param weekday
             * @param calendarDate
             * @return
             */
            abstract public String getImageUri(ResourceType resourceType, String weekday, String calendarDate);

            /**
             * Override this to start the application activity when a spotlight item is clicked.
             */
            abstract public void startActivity();
        }


        /**
         * Update Callback which will be dispatched on UI after the update is finished.
         */
        interface UpdateCallback {
            /**
             * This will be dispatched on UI, when the update is finished
             */
            void onComplete();
        }

        /**
         * Registers the context and callback with the CMS Controller.
         *
         * @param context
         * @param cmsCallback
         */
        void register(Context context, Callback cmsCallback);

        /**
         * The kinds of image resources of an app item.
         */
        enum ResourceType {
            /**
             * ResourceType is the first argument to Callback.getImageUri and picks which image of
             * an item the returned URI should point to.
             */
            LargeImage,
            SmallImage,
        }

        /**
         * Get the shared common location used to store the image/media files. The directory will
         * have the following structure:
         * {app-name}/appImages
         * {app-name}/thumbNailImages
         *
         * @return
         */
        File getSharedImageDirectory();

        /**
         * Used with String.format, the app name as argument 1 gives a per-app path segment; for
         * example "mail" gives "/mail", and the two subdirectory names below then sit under it.
         */
        String DIRECTORY_PREFIX = "/%1$s";
        /**
         * Subdirectory for carousel images, the appImages folder in the layout described for
         * getSharedImageDirectory.
         */
        String APP_IMAGES_CAROUSEL_DIRECTORY = "appImages";
        /**
         * Subdirectory for thumbnail images, the thumbNailImages folder in that same layout.
         */
        String APP_IMAGES_THUMBNAIL_DIRECTORY = "thumbNailImages";

        String IMAGE_FILE_EXTENSION = ".png";
        String THUMB_IMAGE_SUFFIX = "thumb";
        String CAROUSEL_IMAGE_SUFFIX = "carousal";
        /**
         * Joins three positional arguments with underscores; String.format with "a", "b", "c"
         * yields "a_b_c", and the caller decides what fills each slot.
         */
        String APP_ITEM_NAME_FORMATTER = "%1$s_%2$s_%3$s";

        /**
         * Key that stores the time of the last successful update in the SharedPreferences returned
         * by Callback.getSharedPreferences.
         */
        String PREF_KEY_CMS_UPDATE_TIME = "preferences_update_time";

        /***
         * Updates the spotlight items from CMS
         * @param updateTimeStamp
         * @param updateCallback
         */
        void updateCMSAppItem(boolean updateTimeStamp, UpdateCallback updateCallback);

    }

    /**
     * Email registers with an application Context only and no callback.
     */
    public interface Email extends CMSInterface {
        /**
         * Register for CMS's badging service.
         *
         * @param appContext The application context
         */
        void register(Context appContext);

        /**
         * Set the text to be displayed in the nav pane/badge count for the app
         *
         * @param accountId
         * @param count
         */
        void setBadge(String accountId, int count);
    }
}
