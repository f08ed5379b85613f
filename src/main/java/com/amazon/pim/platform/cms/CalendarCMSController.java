/*
 * Keeps the calendar app's own CMS entry current, with carousel and thumbnail images picked for
 * today's weekday and date, and re-arms an exact alarm so the update repeats. updateCMSAppItem
 * runs a CMSConnectionRunnable on one single-thread executor; that runnable looks up the dated
 * images and connects to CMS. The connected work runs on a second single-thread executor: it
 * builds the AppItem, writes it, disconnects and notifies an optional callback. The alarm is first
 * set for the next midnight and is moved to a 15-minute retry whenever image lookup or CMS access
 * fails. The class also answers CMS callbacks: execute routes "open" to MLT intents or to the
 * calendar activity, and sync reruns the update without persisting a timestamp.
 */
package com.amazon.pim.platform.cms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDiskIOException;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.util.Log;

import com.amazon.ebook.util.text.SortFriendlyTitleFormat;
import com.amazon.kindle.cms.api.AppItem;
import com.amazon.kindle.cms.api.CMSApi;
import com.amazon.kindle.cms.api.CMSServer;
import com.amazon.kindle.cms.api.Callback;
import com.amazon.kindle.cms.api.CommunicationException;
import com.amazon.kindle.cms.api.ItemLocation;
import com.amazon.kindle.cms.api.Progress;
import com.amazon.kindle.cms.api.SortableName;
import com.amazon.kindle.cms.api.SyncIdentifier;
import com.amazon.kindle.cms.api.Thumbnail;
import com.amazon.kindle.cms.api.Update;
import com.amazon.pim.platform.AccountManagerHelper;
import com.amazon.pim.platform.R;
import com.amazon.pim.platform.api.AccountManagerInterface;
import com.amazon.pim.platform.api.CMSControllerInterface;
import com.amazon.pim.platform.api.CMSInterface;

import java.io.File;
import java.util.Date;
import java.util.EnumSet;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CalendarCMSController implements Callback, CMSControllerInterface.Calendar {
    private static final String TAG = "CMSController";
    /**
     * 15 minutes (900,000 ms). This is the retry delay after an error and the
     * fallback when a computed trigger lies in the past.
     */
    private static final long DEFAULT_NEXT_UPDATE_DURATION = 15 * DateUtils.MINUTE_IN_MILLIS;
    /**
     * Gives mImagePath as "<shared image dir>/<package name>". The appImages and thumbNailImages
     * subfolders are looked up under it.
     */
    private static final String IMAGE_PATH_TEMPLATE = "%s/%s";
    private static final String CMS_VERB_CAROUSEL_ADD = "notify:carousel_add";
    private static final String CMS_VERB_CAROUSEL_REMOVE = "notify:carousel_remove";


    private Context mContext;
    private final ExecutorService mBackgroundExecutor;
    private CMSInterface.Calendar.Callback mCallback;
    private final ExecutorService mCMSItemUpdater;
    private final String mAppId;
    private final File mImagePath;
    /**
     * Item id that execute also accepts for "open", alongside the app id itself.
     */
    private static final String NO_EVENT_SIM_ID = "no_event";

    public CalendarCMSController(Context context, CMSInterface.Calendar.Callback callback) {
        mContext = context;
        mCallback = callback;
        // Two separate executors: this one does image lookup and the connect call, while
        // mCMSItemUpdater does the CMS writes, so writes never overlap one another.
        mBackgroundExecutor = Executors.newSingleThreadExecutor();
        mCMSItemUpdater = Executors.newSingleThreadExecutor();
        mAppId = context.getPackageName();
        mImagePath = new File(String.format(IMAGE_PATH_TEMPLATE, CMSApi.getSharedImageDirectory(), mAppId));
    }

    @Override
    public void updateCMSAppItem(boolean updateTimeStamp, CMSInterface.Calendar.UpdateCallback updateCallback) {
        Log.i(TAG, "updateCMSAppItem: " + updateTimeStamp);
        // One timestamp drives the date shown on the images, the persisted update time and the
        // alarm base, so all three agree.
        long millis = System.currentTimeMillis();
        // Set on the caller's thread before the runnable is queued. Failure paths later call
        // updateAlarmTrigger with isError true, which replaces this midnight alarm with an earlier
        // retry.
        updateAlarmTrigger(millis, false);
        mBackgroundExecutor.execute(new CMSConnectionRunnable(millis, updateTimeStamp, updateCallback));
    }

    /**
     * Updates the alarm trigger for next execution
     */
    private void updateAlarmTrigger(long timeStampNow, boolean isError) {
        long nextUpdateTime;
        // Example: at 10:00 an error gives min(10:15, 00:00 tomorrow) = 10:15; at 23:55 it gives
        // min(00:10, 00:00) = 00:00.
        if (isError) {
            // On error, retry after the default duration, but no later than the next midnight.
            nextUpdateTime = Math.min(timeStampNow + DEFAULT_NEXT_UPDATE_DURATION,
                    getNextMidnightTimeMillis(Time.getCurrentTimezone()));
        } else {
            nextUpdateTime = getNextMidnightTimeMillis(Time.getCurrentTimezone());
        }

        // Guards against a trigger that has already passed, which would otherwise fire at once; it
        // is replaced by now plus 15 minutes.
        if (nextUpdateTime < timeStampNow) {
            Log.w(TAG, "Encountered bad trigger time " + formatDebugTime(nextUpdateTime, timeStampNow));
            nextUpdateTime = timeStampNow + DEFAULT_NEXT_UPDATE_DURATION;
        }
        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        PendingIntent calendarAlarmIntent = mCallback.getUpdateIntent();
        // Cancelling first clears any earlier schedule of the callback's update intent, so only
        // the new time stays armed. An RTC alarm does not wake the device; it is delivered once
        // the device is awake.
        alarmManager.cancel(calendarAlarmIntent);
        alarmManager.setExact(AlarmManager.RTC, nextUpdateTime, calendarAlarmIntent);
    }

    /**
     * Runnable that is scheduled to run on a background executor to update the CMS store.
     */
    public class CMSConnectionRunnable implements Runnable {
        private long mTimeStamp;
        /**
         * When true, the run persists mTimeStamp as the update time and also adds the app to the
         * carousel; sync passes false.
         */
        private boolean mUpdateTimeStamp;
        private CMSInterface.Calendar.UpdateCallback mUpdateCallback;
        /**
         * Both image paths start as null on each new runnable and are filled by updateImagePaths.
         */
        private String mCarouselImagePath;
        private String mThumbNailImagePath;

        /**
         * @param updateTimeStamp true if timeStamp needs to be persisted in shared preferences
         * @param callback Optional UpdateCallback to notify after the CMS item update completes
         */
        public CMSConnectionRunnable(long timeStamp, boolean updateTimeStamp,
                CMSInterface.Calendar.UpdateCallback callback) {
            mTimeStamp = timeStamp;
            mUpdateTimeStamp = updateTimeStamp;
            mUpdateCallback = callback;
        }

        @Override
        public void run() {
            final CMSApi cmsApi = CMSApi.instance(mContext);
            // Converts mTimeStamp to a local day of the month and weekday in the current time
            // zone.
            Time currentTime = new Time(Time.getCurrentTimezone());
            currentTime.set(mTimeStamp);
            String calendarDate = String.valueOf(currentTime.monthDay);
            // Time.weekDay counts from 0 for Sunday while the DateUtils day constants start at 1,
            // hence the +1. In an English locale Monday comes out as "MON".
            String weekday = DateUtils.getDayOfWeekString(currentTime.weekDay + 1, DateUtils.LENGTH_MEDIUM).toUpperCase();
            updateImagePaths(calendarDate, weekday);
            // Both images are required. If either is missing, nothing is written and only the
            // 15-minute retry is armed.
            if (mCarouselImagePath != null && mThumbNailImagePath != null) {
                try {
                    cmsApi.connect(new CMSApi.ConnectionCallback() {

                        @Override
                        public void onConnect(final CMSServer server) {
                            mCMSItemUpdater.execute(new Runnable() {

                                @Override
                                public void run() {
                                    // Picks the last-accessed time. On an explicit update it is
                                    // mTimeStamp, which is also persisted. Otherwise the stored
                                    // value is used, unless it is missing (-1) or later than
                                    // mTimeStamp; then the package's lastUpdateTime is used, or 0
                                    // if the lookup fails. Example: stored 1000 with mTimeStamp
                                    // 2000 gives 1000; stored 3000 gives -1 and then
                                    // lastUpdateTime.
                                    long timeStampToUpdate = mTimeStamp;
                                    SharedPreferences sp = mCallback.getSharedPreferences();
                                    if (!mUpdateTimeStamp) {
                                        timeStampToUpdate = sp.getLong(
                                                CMSInterface.Calendar.PREF_KEY_CMS_UPDATE_TIME, -1);
                                        if (timeStampToUpdate > mTimeStamp) {
                                            timeStampToUpdate = -1;
                                        }
                                    } else {
                                        // apply writes asynchronously, but later reads in this
                                        // process see the new value at once.
                                        sp.edit().putLong(CMSInterface.Calendar.PREF_KEY_CMS_UPDATE_TIME, mTimeStamp)
                                                .apply();
                                    }
                                    if (timeStampToUpdate == -1) {
                                        PackageInfo packageInfo = null;
                                        try {
                                            packageInfo = mContext.getPackageManager().getPackageInfo(
                                                    mContext.getPackageName(), 0);
                                        } catch (PackageManager.NameNotFoundException e) {
                                            Log.e(TAG, "Calendar package not found. This should not happen");
                                        }
                                        timeStampToUpdate = (packageInfo != null) ? packageInfo.lastUpdateTime : 0L;
                                    }
                                    Date lastAccessedDate = timeStampToUpdate != -1 ? new Date(timeStampToUpdate) :
                                            CMSApi.NEVER_ACCESSED;
                                    String titleName = mContext.getResources().getString(R.string.calendar_app_label);
                                    SortFriendlyTitleFormat sortFriendlyTitleFormat =
                                            SortFriendlyTitleFormat.getInstance(Locale.getDefault());
                                    String sortableName = sortFriendlyTitleFormat.format(titleName);
                                    // Describes the app as a local-only, regular, fully
                                    // downloaded, preloaded item. It carries a locale-aware sort
                                    // name, the dated image pair, the account id, the chosen
                                    // last-accessed date and an "APP" sync identifier.
                                    AppItem appItem = new AppItem(mAppId, ItemLocation.LOCAL_ONLY, AppItem.Kind.Regular,
                                            Progress.fromPercentage(100), new SortableName(titleName, sortableName, null),
                                            mAppId, EnumSet.of(AppItem.Flag.Preloaded), new Thumbnail(
                                                    mCarouselImagePath, mThumbNailImagePath, null),
                                                    null, 0, getAmazonAccountId(), lastAccessedDate,
                                                    new SyncIdentifier(mAppId, null, "APP", true));
                                    Uri sourceUri = Uri.parse(mAppId);
                                    Update appUpdater = null;
                                    try {
                                        // Only explicit updates add the app to the carousel for
                                        // the account; a sync update only refreshes the item.
                                        if (mUpdateTimeStamp) {
                                            server.addToCarousel(getAmazonAccountId(), AppItem.getLibraryUri(), mAppId, true);
                                        }
                                        appUpdater = server.beginUpdate(sourceUri);
                                        appUpdater.updateItem(appItem);
                                        Log.i(TAG, "Updated CMS App Item");
                                    } catch (CommunicationException e) {
                                        // A failure in addToCarousel, beginUpdate or updateItem
                                        // arms the 15-minute retry.
                                        updateAlarmTrigger(mTimeStamp, true);
                                        Log.e(TAG, "Not able to get a connection to CMS");
                                    } finally {
                                        // Runs on success or failure: closes the updater, which
                                        // commits it (a failed commit arms the 15-minute retry and
                                        // a disk error is logged), then disconnects, and always
                                        // calls onComplete. onComplete is not reached when the
                                        // image lookup or the connect step fails.
                                        if (appUpdater != null) {
                                            try {
                                                appUpdater.close();
                                            } catch (CommunicationException e) {
                                                updateAlarmTrigger(mTimeStamp, true);
                                                Log.e(TAG, "Not able to get a connection to CMS");
                                            } catch (SQLiteDiskIOException e) {
                                                Log.e(TAG, "CMS db update failed");
                                            }
                                        }
                                        server.disconnect();
                                        if (mUpdateCallback != null) {
                                            mUpdateCallback.onComplete();
                                        }
                                    }
                                }
                            });
                        }

                        @Override
                        public void onConnectException(Throwable throwable) throws RuntimeException {
                            Log.e(TAG, "Not able to get a connection to CMS");
                            // Asynchronous connect failure: arm the retry.
                            updateAlarmTrigger(mTimeStamp, true);
                        }


                        @Override
                        public void onDisconnect() { }
                    });
                } catch (CommunicationException e) {
                    updateAlarmTrigger(mTimeStamp, true);
                    Log.e(TAG, "Not able to get a connection to CMS");
                }
            } else {
                // Reached when a carousel or thumbnail image could not be found.
                updateAlarmTrigger(mTimeStamp, true);
            }
        }

        /**
         * Updates image paths based on day and current date
         */
        private void updateImagePaths(String calendarDate, String weekday) {
            // With weekday "MON" and date "5" this yields "MON_5_carousal", looked up as
            // appImages/MON_5_carousal.png. If the file is absent or does not decode, the
            // callback's LargeImage uri is used instead.
            String fileName = String.format(CMSInterface.Calendar.APP_ITEM_NAME_FORMATTER, weekday, calendarDate,
                    CMSInterface.Calendar.CAROUSEL_IMAGE_SUFFIX);
            String carouselPath = getFilePath(CMSInterface.Calendar.APP_IMAGES_CAROUSEL_DIRECTORY, fileName);
            Drawable drawable = Drawable.createFromPath(carouselPath);
            if (drawable == null) {
                Log.i(TAG, "Carousel Icon file seems currupt");
            }
            if (carouselPath == null || drawable == null) {
                carouselPath = mCallback.getImageUri(CMSInterface.Calendar.ResourceType.LargeImage, weekday, calendarDate);
            }
            mCarouselImagePath = carouselPath;
            // The thumbnail is looked up only when a carousel path exists; otherwise it stays
            // null, which makes run() arm the retry.
            if (carouselPath != null) {
                // Same pattern, "MON_5_thumb.png" in thumbNailImages, falling back to the
                // callback's SmallImage uri.
                fileName = String.format(CMSInterface.Calendar.APP_ITEM_NAME_FORMATTER, weekday, calendarDate,
                        CMSInterface.Calendar.THUMB_IMAGE_SUFFIX);
                String thumbPath = getFilePath(CMSInterface.Calendar.APP_IMAGES_THUMBNAIL_DIRECTORY, fileName);
                drawable = Drawable.createFromPath(thumbPath);
                if (drawable == null) {
                    Log.i(TAG, "Thumbnail Icon file seems currupt");
                }
                if (thumbPath == null || drawable == null) {
                    thumbPath = mCallback.getImageUri(CMSInterface.Calendar.ResourceType.SmallImage, weekday, calendarDate);
                }
                mThumbNailImagePath = thumbPath;
            }
        }
    }

    @Override
    public Result execute(CMSServer cmsServer, Uri sourceUri, Uri libraryUri, String itemId, String verb) {
        Result result = Result.NotImplemented;
        if ("open".equals(verb)) {
            // MLT ids are tried first. The app id or "no_event" then opens the calendar through
            // the callback. Any other id with "open" returns NotImplemented.
            Intent intent = CMSMLTUpdater.getLaunchIntent(itemId);
            if (intent != null) {
                mContext.startActivity(intent);
                result = Result.Success;
            } else if (mAppId.equals(itemId) || NO_EVENT_SIM_ID.equals(itemId)) {
                mCallback.startActivity();
                result = Result.Success;
            }
        } else if (TextUtils.equals(verb, CMS_VERB_CAROUSEL_ADD)) {
            result = Result.Success;
        } else if (TextUtils.equals(verb, CMS_VERB_CAROUSEL_REMOVE)) {
            result = Result.Success;
        }
        return result;
    }

    /**
     * Returns the Amazon account identifier.
     * @return the Amazon account identifier, or "-" if none is available
     */
    private String getAmazonAccountId() {
        // "-" stays when there is no helper instance or it reports no identifier.
        String accountId = "-";
        final AccountManagerInterface accountManagerHelper = AccountManagerHelper
                .getInstance(mContext);
        if (accountManagerHelper != null) {
            final String userIdString = accountManagerHelper.getAmazonAccountIdentifier();
            if (userIdString != null) {
                accountId = userIdString;
            }
        }
        return accountId;
    }

    @Override
    public void sync(CMSServer cmsServer, Uri sourceUri) {
        // Passes false, so no timestamp is persisted and no carousel add happens. The alarm is
        // still reset to midnight.
        updateCMSAppItem(false, null);
    }

    /**
     * Returns the path of the PNG image in the given directory, or null if it does not exist.
     * Creates the directory if it is missing.
     */
    private String getFilePath(String imageDir, String imageName) {
        // When the subfolder is missing, it is created and null is returned without looking for
        // the file, so that run uses the callback's image. Otherwise the path is returned only if
        // "<name>.png" exists.
        String filePath = null;
        File filedir = new File(mImagePath, imageDir);
        if (!filedir.exists()) {
            filedir.mkdirs();
        } else {
            File file = new File(filedir, imageName + CMSInterface.Calendar.IMAGE_FILE_EXTENSION);
            if (file.exists()) {
                filePath = file.getPath();
            }
        }
        return filePath;
    }

    /**
     * Retrieve millis for the next 12:00 AM
     *
     * @return millis
     */
    private static long getNextMidnightTimeMillis(String homeTimeZone) {
        // Builds tomorrow at 00:00:00 by incrementing monthDay; normalize rolls the date over, so
        // 31 January becomes 1 February. Passing true to normalize ignores the DST flag.
        Time time = new Time();
        time.setToNow();
        time.monthDay++;
        time.hour = 0;
        time.minute = 0;
        time.second = 0;
        long returnTime = time.normalize(true);
        // Also compute the next midnight in the home time zone and use the earlier one.
        time.timezone = homeTimeZone;
        time.setToNow();
        time.monthDay++;
        time.hour = 0;
        time.minute = 0;
        time.second = 0;
        long optionalReturnTime = time.normalize(true);
        return Math.min(returnTime, optionalReturnTime);
    }

    /**
     * Formats a timestamp for debug logging, with its offset from now.
     */
    static String formatDebugTime(long millis, long nowMillis) {
        Time time = new Time();
        time.set(millis);

        String timeString;
        long delta = millis - nowMillis;
        // Deltas over one minute are shown in minutes, everything else in seconds, negative
        // included. Example: 90,000 ms ahead prints "(+1 mins)"; 30,000 ms behind prints "(-30
        // secs)".
        if (delta > DateUtils.MINUTE_IN_MILLIS) {
            delta /= DateUtils.MINUTE_IN_MILLIS;
            timeString = String.format("[%d] %s (%+d mins)", millis,
                    time.format("%H:%M:%S"), delta);
        } else {
            delta /= DateUtils.SECOND_IN_MILLIS;
            timeString = String.format("[%d] %s (%+d secs)", millis,
                    time.format("%H:%M:%S"), delta);
        }

        return timeString;
    }

    @Override
    public File getSharedImageDirectory() {
        return mImagePath;
    }

    @Override
    public void setMLT() {
        // The same executor is passed in, so the MLT write queues behind this task on that
        // executor.
        mBackgroundExecutor.execute(new CMSMLTUpdater(
                mContext, getAppId(), mBackgroundExecutor));
    }

    @Override
    public String getAppId() {
        return mAppId;
    }
}
