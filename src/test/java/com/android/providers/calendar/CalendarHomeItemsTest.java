/*
 * Checks the home tile refresh from three entry points: a broadcast to
 * CalendarHomeItemsBroadcastReceiver, a direct call to CalendarProvider2.updateCalendarHomeItems,
 * and the controller callback that CMSApi hands out for the package URI. Each test brings the
 * provider up first, then reads results from the "Item: " lines of CMSApi.dump(). awaitItem polls
 * those lines because the item is written in the background. image() copies the app icon into the
 * shared image folder so the published item's image paths can be matched. The midnight alarm is
 * read back through Robolectric's ShadowAlarmManager.
 */
package com.android.providers.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.text.format.DateUtils;
import android.text.format.Time;

import com.amazon.kindle.cms.api.CMSApi;
import com.amazon.kindle.cms.api.Callback;
import com.amazon.pim.platform.AccountManagerHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/** The home tile refresh, from the receiver's broadcast to the content-service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CalendarHomeItemsTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    private final String mPackage = mApp.getPackageName();

    /** The host's clock shows the real time, and it brings the provider up as a device does. */
    @Before
    public void startTheProvider() {
        // Moves the clock off its starting value so that code reading SystemClock and this test's
        // Time.setToNow agree on today's date.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // Acquiring a client and closing it straight away is only a way to make the provider under
        // CalendarContract.AUTHORITY get created.
        mApp.getContentResolver().acquireContentProviderClient(CalendarContract.AUTHORITY).close();
    }

    @Test
    public void broadcastPublishesTheAppItemAndArmsTheMidnightAlarm() throws Exception {
        final Time now = new Time();
        now.setToNow();
        final String account = AccountManagerHelper.getInstance(mApp).getAmazonAccountIdentifier();
        // Time.weekDay counts from 0 for Sunday, while DateUtils day numbers count from 1 for
        // Sunday, so 1 is added. In an English locale, a Wednesday (weekDay 3) on the 15th gives
        // "WED_15".
        final String name = DateUtils.getDayOfWeekString(now.weekDay + 1,
                DateUtils.LENGTH_MEDIUM).toUpperCase() + "_" + now.monthDay;
        // The images sit in a folder named after the package, and their file names carry today's
        // name, so the item's large and small paths can point at them.
        final File images = new File(CMSApi.getSharedImageDirectory(), mPackage);
        final File carousel = image(images, "appImages", name + "_carousal.png");
        final File thumb = image(images, "thumbNailImages", name + "_thumb.png");

        mApp.sendBroadcast(new Intent().setClass(mApp, CalendarHomeItemsBroadcastReceiver.class));
        // Runs the queued onReceive on the main looper before the item and alarm are checked.
        shadowOf(Looper.getMainLooper()).idle();

        // The expected account text is "-" when the helper reports no account identifier.
        awaitItem("id=" + mPackage + ", title=Calendar, sortable=Calendar, account="
                + (account == null ? "-" : account) + ", large="
                + carousel.getPath() + ", small=" + thumb.getPath());
        final ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(
                mApp.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        // Day monthDay + 1 may pass the end of the month. For example, the 31st of a 31-day month
        // gives day 32, and normalize rolls it to the 1st of the next month and returns its
        // millis.
        final Time midnight = new Time();
        midnight.set(0, 0, 0, now.monthDay + 1, now.month, now.year);
        assertEquals(midnight.normalize(true), alarm.getTriggerAtMs());
        // A zero window means the alarm is expected to be exact, not batched.
        assertEquals(0, alarm.getWindowLengthMs());
        assertEquals(new ComponentName(mApp, CalendarHomeItemsBroadcastReceiver.class),
                shadowOf(alarm.operation).getSavedIntent().getComponent());
        // The images are removed because missingImagesFallBackToTheAppIcon expects no image for
        // today.
        carousel.delete();
        thumb.delete();
    }

    @Test
    public void missingImagesFallBackToTheAppIcon() throws Exception {
        CalendarProvider2.getInstance().updateCalendarHomeItems(false);
        // When the image files are absent, the large image is expected as an android.resource URI
        // built from the package and the icon's resource id.
        awaitItem("large=android.resource://" + mPackage + "/" + R.drawable.app_icon);
    }

    @Test
    public void controllerOpensItsItemsAndRefusesUnknownVerbs() {
        // The controller is looked up by the package URI, and each execute call names an item id
        // and a verb.
        final Callback callback = CMSApi.instance(mApp).getCallback(Uri.parse(mPackage));
        assertEquals(Callback.Result.Success, callback.execute(null, null, null, mPackage, "open"));
        final Intent calendar = shadowOf(mApp).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, calendar.getAction());
        assertTrue(calendar.hasCategory(Intent.CATEGORY_APP_CALENDAR));

        // An item id other than the package is also accepted for "open", and it starts the compose
        // action checked below.
        assertEquals(Callback.Result.Success,
                callback.execute(null, null, null, "EmailMLT-0", "open"));
        assertEquals("com.android.email.intent.action.COMPOSE",
                shadowOf(mApp).getNextStartedActivity().getAction());

        // An unknown verb gives NotImplemented and starts no activity.
        assertEquals(Callback.Result.NotImplemented,
                callback.execute(null, null, null, mPackage, "delete"));
        assertEquals(null, shadowOf(mApp).getNextStartedActivity());
    }

    @Test
    public void syncRefreshesWithoutStoringTheUpdateTime() throws Exception {
        final SharedPreferences preferences = CalendarProvider2.getInstance().getSharedPreferences();
        // Waits up to 200 × 50 ms ≈ 10 s for the provider's startup to write the preference, so
        // the removal below cannot be undone by a late write.
        for (int i = 0; i < 200 && !preferences.contains("preferences_update_time"); i++) {
            Thread.sleep(50);
        }
        preferences.edit().remove("preferences_update_time").commit();

        CMSApi.instance(mApp).getCallback(Uri.parse(mPackage)).sync(null, Uri.parse(mPackage));

        // The item's lastAccessed value is expected to equal the package's lastUpdateTime.
        final long installed = mApp.getPackageManager().getPackageInfo(mPackage, 0).lastUpdateTime;
        awaitItem("lastAccessed=" + installed);
        assertFalse(preferences.contains("preferences_update_time"));
    }

    private File image(final File images, final String folder, final String name)
            throws Exception {
        final File file = new File(images, folder + "/" + name);
        file.getParentFile().mkdirs();
        // The source path is relative to the working directory, so the test must run from the
        // module root.
        Files.copy(Paths.get("src/main/res/drawable/app_icon.png"), file.toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        return file;
    }

    /** Waits for the controller's background writes to leave an item holding the text. */
    private static void awaitItem(final String text) throws InterruptedException {
        // Polls up to 200 times, 50 ms apart, which is about 10 s before failing with the whole
        // dump.
        for (int i = 0; i < 200; i++) {
            for (String line : CMSApi.dump()) {
                if (line.startsWith("Item: ") && line.contains(text)) {
                    return;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no item with " + text + " in " + CMSApi.dump());
    }
}
