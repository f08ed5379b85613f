/*
 * Defines controller-side contracts for CMS data push: a base with MLT setup and an app id, plus
 * Calendar and Email variants. Calendar adds a shared image directory and a spotlight refresh,
 * whose completion comes back on the UI thread through CMSInterface.Calendar.UpdateCallback. Email
 * adds a badge count for an account.
 */
package com.amazon.pim.platform.api;

import java.io.File;

public interface CMSControllerInterface {
    /**
     * Sets the MLT data for the app.
     */
    void setMLT();

    /**
     * Get the app's id for cms
     * @return
     */
    String getAppId();

    /**
     * A field on an interface is implicitly public static final, so every implementer and caller
     * shares this one prefix value.
     */
    String CMS_ID_PREFIX = "cms:";

    public interface Calendar extends CMSControllerInterface {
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
         * Updates the spotlight items from CMS
         * @param updateTimeStamp true to persist the update time and add the app to the carousel
         * @param updateCallback Callback which would be called when update is complete. Callback methods are called on the UI
         *                       thread
         */
        void updateCMSAppItem(boolean updateTimeStamp, CMSInterface.Calendar.UpdateCallback updateCallback);
    }

    public interface Email extends CMSControllerInterface {
        /**
         * Set the text to be displayed in the nav pane/badge count for the app
         * @param accountId
         * @param count
         */
        void setBadge(String accountId, int count);
    }
}
