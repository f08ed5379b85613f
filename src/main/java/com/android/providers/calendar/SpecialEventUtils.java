/*
 * Shared constants and helpers for the contact event service: debug flag, known local account
 * types, the upgrade action, a URI builder for account query parameters, and a placeholder list
 * builder for SQL IN clauses.
 */
package com.android.providers.calendar;

import android.net.Uri;
import android.os.SystemProperties;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.text.TextUtils;

public class SpecialEventUtils {
	
	/**
	 * True only when the ro.debuggable system property is set; false if it is absent.
	 */
	static final boolean EVENT_DEBUG = SystemProperties.getBoolean(
			"ro.debuggable", false);

	static String ACCOUNT_LOCAL_TYPE = "asus.local.phone";
    static String ACCOUNT_SIMCARD_TYPE = "asus.local.simcard";
    static String ACCOUNT_GOOGLE_TYPE = "com.google";
    static String ACCOUNT_EXCHANGE_TYPE = "com.android.exchange";

	static String ACTION_UPGRADE_SCAN_CONTACTS = 
	"com.teltario.intent.action.UPGRADE_SCANE_CONTACTS";

	/**
	 * Adds account name and type query parameters, and marks the caller as a sync adapter when
	 * asked.
	 */
	public static Uri appendAccountParamToUri(Uri baseUri, String accountName,
           String accountType, boolean isCallerSyncAdapter) {
        Uri.Builder builder = baseUri.buildUpon();
        builder.appendQueryParameter(Calendars.ACCOUNT_NAME, accountName)
               .appendQueryParameter(Calendars.ACCOUNT_TYPE, accountType);
        if (isCallerSyncAdapter) {
            builder.appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "1");
        }
        return builder.build();
    }
	
	/**
	 * For 3 this returns " IN (?,?,?) "; for 0 it returns " IN () ".
	 */
	static String genInSelection(int dataLength) {
        StringBuilder selection = new StringBuilder();
        selection.append(" IN (");
        for (int i = 0; i < dataLength; i++) {
            selection.append("?");
            if (i < dataLength - 1)
                selection.append(",");
        }
        selection.append(") ");
        return selection.toString();
    }
	
	/**
	 * An empty or null type is not social; any other type outside the four listed counts as
	 * social.
	 */
	public static boolean isSocialAccount(String accountType) {
        return !TextUtils.isEmpty(accountType)
                && 
                (!accountType.equals(ACCOUNT_LOCAL_TYPE)
                        &&!accountType.equals(ACCOUNT_SIMCARD_TYPE)
                        &&!accountType.equals(ACCOUNT_GOOGLE_TYPE)
                        &&!accountType.equals(ACCOUNT_EXCHANGE_TYPE));
	}
}
