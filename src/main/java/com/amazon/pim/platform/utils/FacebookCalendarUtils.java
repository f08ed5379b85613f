/*
 * Static helpers for the calendar that belongs to the Facebook events account. They look up that
 * account, build the ContentValues for a new calendar row, recognise the account type, and build
 * the sync extras for fetching a single event. They also show or hide an icon by account type,
 * read a secure setting that names an endpoint, and switch automatic and hourly periodic calendar
 * sync on or off for an account.
 */
package com.amazon.pim.platform.utils;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.View;

import com.amazon.pim.platform.api.R;
import com.amazon.pim.utils.AccountManagerDelegate;

import java.util.ArrayList;

public class FacebookCalendarUtils {
    private static final String TAG = FacebookCalendarUtils.class.getSimpleName();
    private static final String SNDS_ENDPOINT_SETTINGS_KEY = "com.amazon.kindle.otter.snds.endpoint";
    private static final String SNDS_ENDPOINT_CN = "identity-snds-cn.amazon.com";
    /**
     * A public, mutable list that is filled once when the class loads.
     */
    public static final ArrayList<String> sPermissions = new ArrayList<String>();
    static {
        sPermissions.add("rsvp_event");
        sPermissions.add("create_event");
        sPermissions.add("user_events");
        sPermissions.add("friends_events");
    }

    private static final String FACEBOOK_EVENTS_ACCOUNT_NAME = "AMAZON_FACEBOOK_ACCOUNT";

    public static final String FACEBOOK_EVENTS_ACCOUNT_TYPE = "com.amazon.account.facebook";

    /**
     * Built from the name and type constants. It is not used by the lookup in
     * getFacebookEventsAccount.
     */
    private static final Account FACEBOOK_EVENTS_ACCOUNT = new Account(FACEBOOK_EVENTS_ACCOUNT_NAME,
            FACEBOOK_EVENTS_ACCOUNT_TYPE);

    public static final String FACEBOOK_MIME_TYPE = "vnd.android.cursor.item/vnd.amazon.facebook.profile";

    private static final int FACEBOOK_SYNC_INTERVAL = 3600; // seconds

    public static final int FACEBOOK_PERMISSION_REQUEST_CODE = 0;

    /**
     * Keys for the Bundle built by getFetchDataExtras.
     */
    public static final String FETCH_EVENT_DETAILS_ONLY = "FetchEventDetailsOnly";
    public static final String FETCH_EVENT_CALENDAR_ID = "FetchEventCalendarId";
    public static final String FETCH_EVENT_EVENT_ID = "FetchEventEventId";

    public static Account getFacebookEventsAccount(Context context) {
        // Returns the first account of the Facebook events type, or null when none exists.
        Account[] accounts = AccountManagerDelegate.get(context).getAccountsByType(FACEBOOK_EVENTS_ACCOUNT_TYPE);
        return accounts.length > 0 ? accounts[0] : null;
    }

    public static String getFacebookCalendarDisplayName(Context context) {
        return context.getResources().getString(R.string.facebook_events_displayname);
    }

    public static int getFacebookCalendarColor(Context context) {
        return context.getResources().getColor(R.color.facebook_calendar_color);
    }

    /**
     * The calendar's name and sync id both reuse the account name. Its display name and color come
     * from resources, and its time zone is the device's current one.
     */
    public static ContentValues getNewCalendarContentValues(Context context, Account acct,
            String fbAcctEmail) {
        ContentValues values = new ContentValues();

        // Calendar
        values.put(Calendars.ACCOUNT_NAME, acct.name);
        values.put(Calendars.ACCOUNT_TYPE, acct.type);
        values.put(Calendars.NAME, acct.name);
        values.put(Calendars._SYNC_ID, acct.name);
        values.put(Calendars.CALENDAR_DISPLAY_NAME, getFacebookCalendarDisplayName(context));
        values.put(Calendars.CALENDAR_COLOR, getFacebookCalendarColor(context));
        values.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER);
        values.put(Calendars.CALENDAR_TIME_ZONE, Time.getCurrentTimezone());
        // CAL_SYNC4 is a sync-adapter column whose meaning is set by the adapter that reads it.
        values.put(Calendars.CAL_SYNC4, 1);

        // set calendar syncable
        values.put(Calendars.SYNC_EVENTS, 1);
        values.put(Calendars.VISIBLE, 1);
        // Disallows the organizer from responding to events in this calendar.
        values.put(Calendars.CAN_ORGANIZER_RESPOND, 0);
        values.put(Calendars.OWNER_ACCOUNT, fbAcctEmail);

        return values;

    }

    public static boolean isFacebookCalendar(String acctType) {
        return acctType != null && acctType.equals(FacebookCalendarUtils.FACEBOOK_EVENTS_ACCOUNT_TYPE);
    }

    /**
     * The bundle carries the details-only flag set to true, plus the calendar and event ids under
     * the keys declared above.
     */
    public static Bundle getFetchDataExtras(long calendarId, String eventId) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(FETCH_EVENT_DETAILS_ONLY, true);
        bundle.putLong(FETCH_EVENT_CALENDAR_ID, calendarId);
        bundle.putString(FETCH_EVENT_EVENT_ID, eventId);
        return bundle;
    }

    /**
     * True only when every character is a digit.
     */
    public static boolean isValidFacebookFriend(CharSequence facebookId) {
        return TextUtils.isDigitsOnly(facebookId);
    }

    /**
     * Returns whether the account type is Facebook. When the icon is null, it returns false
     * without checking the type.
     */
    public static boolean setFacebookIconVisibility(String acctType, View icon) {
        boolean isFacebook = false;
        if (icon != null) {
            isFacebook = FacebookCalendarUtils.isFacebookCalendar(acctType);
            if (isFacebook) {
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }
        }

        return isFacebook;
    }

    public static boolean isSNDSEndpointChina(Context context) {
        String endpointDomain = Settings.Secure.getString(context.getContentResolver(), SNDS_ENDPOINT_SETTINGS_KEY);
        // Substring matching means any setting value that contains the domain counts. A missing
        // setting counts as false.
        return endpointDomain != null && endpointDomain.contains(SNDS_ENDPOINT_CN);
    }

    /**
     * Enabling makes the account syncable, turns on automatic sync, and adds an hourly periodic
     * sync with empty extras.
     */
    public static void setFacebookCalendarSyncEnabled(Account fbCalAccount, boolean enable) {
        if (enable) {
            ContentResolver.setIsSyncable(fbCalAccount, CalendarContract.AUTHORITY, 1);
            ContentResolver.setSyncAutomatically(fbCalAccount, CalendarContract.AUTHORITY, true);
            // periodic sync every hour
            ContentResolver.addPeriodicSync(fbCalAccount, CalendarContract.AUTHORITY, new Bundle(), FACEBOOK_SYNC_INTERVAL);
        } else {
            ContentResolver.setIsSyncable(fbCalAccount, CalendarContract.AUTHORITY, 0);
            ContentResolver.setSyncAutomatically(fbCalAccount, CalendarContract.AUTHORITY, false);
            // The extras must be an empty Bundle so that they match the ones added when enabling,
            // since periodic syncs are matched by account, authority and extras.
            ContentResolver.removePeriodicSync(fbCalAccount, CalendarContract.AUTHORITY, new Bundle());
        }
    }

}
