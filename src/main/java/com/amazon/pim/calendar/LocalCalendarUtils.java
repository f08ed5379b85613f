/*
 * Static helpers describing the single local calendar: a fixed Account of type "LOCAL", a fixed
 * calendar id, a localized name and color from resources, and a relative href built from an
 * account name. isLocalCalendar matches the same literal type that the fixed Account uses.
 */
package com.amazon.pim.calendar;

import android.accounts.Account;
import android.content.Context;

import com.amazon.kcp.pim.common.R;

/**
 * Handy functions to get local account/calendar specific info
 */
public class LocalCalendarUtils {

    /**
     * A fixed id returned by getLocalCalendarId and never looked up.
     */
    private static final long LOCAL_CALENDAR_ID = 1;

    private static final String LOCAL_CALENDAR_BASE_PATH = "local";

    private static final String LOCAL_ACCOUNT_NAME = "calendar@local.example";
    /**
     * Built once and returned by getLocalAccount, so all callers share this instance; its type
     * must stay equal to the literal checked in isLocalCalendar.
     */
    private static final Account LOCAL_ACCOUNT = new Account(LOCAL_ACCOUNT_NAME,
            "LOCAL");

    /**
     * Gets the only valid local account.
     *
     * @return the Local account
     */
    public static Account getLocalAccount() {
        return LOCAL_ACCOUNT;
    }

    /**
     *
     * @return Display name of the local calendar in Internationalized form
     */
    public static String getLocalCalendarDisplayName(final Context context) {
        return context.getResources().getString(R.string.local_calendar_displayname);
    }

    /**
     *
     * @return Id of the local calendar
     */
    public static long getLocalCalendarId() {
        return LOCAL_CALENDAR_ID;
    }

    /**
     *
     * @return Display color of the local calendar
     */
    public static int getLocalCalendarColor(final Context context) {
        return context.getResources().getColor(R.color.local_calendar_color);
    }

    /**
     *
     * @return The relative href (resource path) for all local calendar
     *         resources
     */
    public static String getLocalCalendarHref(final String accountName) {
        // Plain concatenation: accountName "bob" gives "local/bob/", and a null name becomes
        // "local/null/".
        return LOCAL_CALENDAR_BASE_PATH + "/" + accountName + "/";
    }

    /**
     * Checks whether or not the given account/calendar type is the local
     * calendar
     *
     * @param accountType
     *            Account type
     * @return true if the calendar type is the local calendar, false otherwise
     */
    public static boolean isLocalCalendar(final String accountType) {
        // Exact, case-sensitive match on the fixed account's type literal; null returns false.
        return accountType != null && accountType.equals("LOCAL");
    }
}
