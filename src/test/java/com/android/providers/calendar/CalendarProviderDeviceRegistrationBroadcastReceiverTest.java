/*
 * Checks the device-registration receiver, which deletes local events when the account is removed.
 * The test puts one event in calendar 1 and one in a second calendar with its own account, then
 * sends three broadcasts. An account-added action and an unrelated action sent straight to the
 * receiver are expected to change nothing. The account-removed action is expected to delete
 * calendar 1's event and keep the other one. titles() reads every event title, in title order,
 * after each step.
 */
package com.android.providers.calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Local events wiped when the account is removed, through broadcasts the host delivers. */
@RunWith(RobolectricTestRunner.class)
public class CalendarProviderDeviceRegistrationBroadcastReceiverTest {
    private final Context mContext = RuntimeEnvironment.getApplication();
    private final ContentResolver mResolver = mContext.getContentResolver();

    @Test
    public void accountRemovalDeletesOnlyTheLocalCalendarsEvents() {
        final ContentValues calendar = new ContentValues();
        calendar.put(Calendars.ACCOUNT_NAME, "reader@example.com");
        calendar.put(Calendars.ACCOUNT_TYPE, "com.example.sync");
        // The insert returns the new calendar's URI, and its id is used to place the "Synced"
        // event.
        final long otherCalendar = ContentUris.parseId(
                mResolver.insert(Calendars.CONTENT_URI, calendar));
        insertEvent(1, "Local");
        insertEvent(otherCalendar, "Synced");

        // Sent without a component, so it reaches the receiver only through the intent filters
        // declared for it.
        broadcast(new Intent("com.amazon.dcp.sso.action.account.added"));
        // Sent straight to the receiver with an action it must ignore.
        broadcast(new Intent("com.example.action.OTHER").setClass(mContext,
                CalendarProviderDeviceRegistrationBroadcastReceiver.class));
        // Titles are sorted by TITLE, so "Local" comes before "Synced".
        assertEquals("Local,Synced", titles());

        broadcast(new Intent("com.amazon.dcp.sso.action.account.removed"));
        assertEquals("Synced", titles());
    }

    private void insertEvent(final long calendarId, final String title) {
        final ContentValues values = new ContentValues();
        values.put(Events.CALENDAR_ID, calendarId);
        values.put(Events.TITLE, title);
        // A one-hour event starting at epoch 0 in UTC, enough for the provider to accept the row.
        values.put(Events.DTSTART, 0L);
        values.put(Events.DTEND, 3600000L);
        values.put(Events.EVENT_TIMEZONE, "UTC");
        mResolver.insert(Events.CONTENT_URI, values);
    }

    private void broadcast(final Intent intent) {
        mContext.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The titles of all event rows, deleted-marked ones too. */
    private String titles() {
        final Cursor cursor = mResolver.query(Events.CONTENT_URI, new String[] { Events.TITLE },
                null, null, Events.TITLE);
        final StringBuilder titles = new StringBuilder();
        while (cursor.moveToNext()) {
            // Joins the titles with commas and adds no comma before the first one.
            titles.append(titles.length() == 0 ? "" : ",").append(cursor.getString(0));
        }
        cursor.close();
        return titles.toString();
    }
}
