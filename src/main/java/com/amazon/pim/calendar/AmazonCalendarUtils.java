/*
 * Calendar helpers of the platform. deleteLocalEvents removes the local calendar's events
 * (LocalCalendarUtils) through the calendar provider as the local account's sync adapter, so the
 * rows and their instances go instead of being marked deleted.
 */
package com.amazon.pim.calendar;

import android.accounts.Account;
import android.content.Context;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;

public class AmazonCalendarUtils {

    /**
     * Deletes all events of the local calendar.
     */
    public static void deleteLocalEvents(final Context context) {
        final Account account = LocalCalendarUtils.getLocalAccount();
        final Uri uri = Events.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(Calendars.ACCOUNT_NAME, account.name)
                .appendQueryParameter(Calendars.ACCOUNT_TYPE, account.type)
                .build();
        context.getContentResolver().delete(uri, Events.CALENDAR_ID + " = ?",
                new String[] { String.valueOf(LocalCalendarUtils.getLocalCalendarId()) });
    }
}
