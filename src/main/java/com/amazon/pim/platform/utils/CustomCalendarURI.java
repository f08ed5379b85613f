/*
 * Holds the content URI for calendar instances queried by day together with their organizer.
 */
package com.amazon.pim.platform.utils;

import android.net.Uri;

public class CustomCalendarURI {
	public static final Uri CONTENT_BY_DAY_WITH_ORGANIZER_URI = Uri
	        .parse("content://com.android.calendar/instances/whenbyday_organizer");
}
