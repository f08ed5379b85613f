/*
 * Static helpers that find the Facebook events account and calendar and build the data that
 * calendar and sync code need. The account lookup goes through AccountManager by account type. The
 * same type string drives isFacebookCalendar, which setFacebookIconVisibility uses to show or hide
 * an icon. getNewCalendarContentValues combines the account with the localized name and color
 * resources to form a Calendars row. getFetchDataExtras packs the keys that a fetch of one event's
 * details reads back. No state is held beyond constants and the shared permission list.
 */
package com.amazon.pim.calendar;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.provider.CalendarContract.Calendars;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.View;
import android.widget.ImageView;

import com.amazon.kcp.pim.common.R;

import java.util.ArrayList;

/**
 * Handy functions to get Facebook events account/calendar specific info
 */
public class FacebookCalendarUtils {

    /**
     * This type string is the single key for both AccountManager lookups and matching a calendar's
     * account type, so changing it affects both paths.
     */
    public static final String FACEBOOK_EVENTS_ACCOUNT_TYPE = "com.amazon.account.facebook";
    private static final String FACEBOOK_EVENTS_ACCOUNT_NAME = "AMAZON_FACEBOOK_ACCOUNT";
    private static final Account FACEBOOK_EVENTS_ACCOUNT = new Account(
            FACEBOOK_EVENTS_ACCOUNT_NAME, FACEBOOK_EVENTS_ACCOUNT_TYPE);

    /**
     * Expressed in seconds: 60 * 60 = 3600.
     */
    public static final int FACEBOOK_SYNC_INTERVAL = 60 * 60; // 1 hour

    public static final int FACEBOOK_PERMISSION_REQUEST_CODE = 0;
    /**
     * Bundle keys written by getFetchDataExtras; whatever reads the extras must use these same
     * constants.
     */
    public static final String FETCH_EVENT_CALENDAR_ID = "FetchEventCalendarId";
    public static final String FETCH_EVENT_EVENT_ID = "FetchEventEventId";
    public static final String FETCH_EVENT_DETAILS_ONLY = "FetchEventDetailsOnly";

    public static final String FACEBOOK_MIME_TYPE = "vnd.android.cursor.item/vnd.amazon.facebook.profile";

    /**
     * Facebook permissions requested for reading and responding to events.
     */
    public static final ArrayList<String> sPermissions = new ArrayList<String>();

    static {
        // Runs once when the class loads, so every caller sees the same list instance holding
        // these four entries in this order.
        sPermissions.add("rsvp_event");
        sPermissions.add("create_event");
        sPermissions.add("user_events");
        sPermissions.add("friends_events");
    }

    /**
     * Gets the first Facebook events account on the device.
     *
     * @return the Facebook events account, or null if there is none
     */
    public static Account getFacebookEventsAccount(final Context context) {
        AccountManager accMan = AccountManager.get(context);
        Account[] fbEventsAccounts = accMan.getAccountsByType(FACEBOOK_EVENTS_ACCOUNT_TYPE);

        // When several accounts of this type exist only the first returned is used; an empty array
        // yields null, so callers must check before use.
        return fbEventsAccounts.length > 0 ? fbEventsAccounts[0] : null;
    }

    /**
     *
     * @return Display name of the Facebook calendar in Internationalized form
     */
    public static String getFacebookCalendarDisplayName(final Context context) {
        return context.getResources().getString(R.string.facebook_events_displayname);
    }

    /**
     *
     * @return Display color of the Facebook calendar
     */
    public static int getFacebookCalendarColor(final Context context) {
        return context.getResources().getColor(R.color.facebook_calendar_color);
    }

    /**
     * Returns contentValues for newly creating a calendar.
     *
     * @return Content Values for a new Facebook calendar
     */
    public static ContentValues getNewCalendarContentValues(final Context context,
            final Account account, final String userFacebookId) {
        // The account name goes into ACCOUNT_NAME, NAME and _SYNC_ID alike, so an account named X
        // gets X in all three columns.
        ContentValues cv = new ContentValues();
        cv.put(Calendars.ACCOUNT_NAME, account.name);
        cv.put(Calendars.ACCOUNT_TYPE, account.type);
        cv.put(Calendars.NAME, account.name);
        cv.put(Calendars._SYNC_ID, account.name);
        cv.put(Calendars.CALENDAR_DISPLAY_NAME,
                FacebookCalendarUtils.getFacebookCalendarDisplayName(context));
        cv.put(Calendars.CALENDAR_COLOR, FacebookCalendarUtils.getFacebookCalendarColor(context));
        // Marks the user as owner of the calendar rather than a reader of someone else's.
        cv.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER);
        // The time zone is the device's current zone at the moment these values are built.
        cv.put(Calendars.CALENDAR_TIME_ZONE, Time.getCurrentTimezone());
        cv.put(Calendars.CAL_SYNC4, 1); // Sync by default
        cv.put(Calendars.SYNC_EVENTS, 1); // Sync by default
        cv.put(Calendars.VISIBLE, 1); // Visible by default
        cv.put(Calendars.CAN_ORGANIZER_RESPOND, 0); // Facebook organizer
        // cannot respond
        cv.put(Calendars.OWNER_ACCOUNT, userFacebookId);
        return cv;
    }

    /**
     * Checks whether or not the given account/calendar type is the Facebook
     * calendar
     *
     * @param accountType
     *            Account type
     * @return true if the calendar type is the Facebook calendar, false otherwise
     */
    public static boolean isFacebookCalendar(final String accountType) {
        // Null-safe, and the comparison is exact and case-sensitive, so a type that differs only
        // in letter case returns false.
        return accountType != null && accountType.equals(FACEBOOK_EVENTS_ACCOUNT_TYPE);
    }

    /**
     * Builds extras that ask for one event's details only; the calendar id and event id are stored
     * under the FETCH_EVENT constants so the receiver can read them back.
     */
    public static Bundle getFetchDataExtras(final long calendarId, final String eventId) {
        Bundle extras = new Bundle();
        extras.putBoolean(FETCH_EVENT_DETAILS_ONLY, true);
        extras.putLong(FETCH_EVENT_CALENDAR_ID, calendarId);
        extras.putString(FETCH_EVENT_EVENT_ID, eventId);
        return extras;
    }

    /**
     * Checks if the given text is a valid Facebook friend, i.e. contains only
     * digits.
     */
    public static boolean isValidFacebookFriend(final CharSequence s) {
        // Only the characters are checked: "100023" passes, while "jo.doe" fails because of its
        // letters and dot.
        return TextUtils.isDigitsOnly(s);
    }

    /**
     * Sets the facebook icon visibility depending upon whether or not the
     * calendar account is the facebook calendar
     *
     * @return true, if account is facebook
     */
    public static boolean setFacebookIconVisibility(final String accountType, final ImageView fbIcon) {
        boolean isFacebookEventAcct = isFacebookCalendar(accountType);
        // GONE rather than INVISIBLE takes the icon out of the layout, so it uses no space for
        // other accounts.
        if (isFacebookEventAcct) {
            fbIcon.setVisibility(View.VISIBLE);
        } else {
            fbIcon.setVisibility(View.GONE);
        }
        // The check result is returned so callers can branch on it without calling
        // isFacebookCalendar again.
        return isFacebookEventAcct;
    }

}
