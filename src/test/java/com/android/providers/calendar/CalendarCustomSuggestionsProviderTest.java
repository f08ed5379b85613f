/*
 * Robolectric tests of the suggestions provider that searches events kept by the calendar data
 * provider. Each test inserts events into calendar 1 through the events URI, then queries
 * query/{text} with a limit parameter. The first test checks the column set, that only titles
 * holding the text come back, that the ongoing instance is listed before upcoming ones in start
 * order, and each row's display text and did value. The second checks that limit caps the rows and
 * that a path other than query is refused.
 */
package com.android.providers.calendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.CalendarContract.Events;
import android.text.format.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;

/** Search suggestions, over events kept by the calendar data provider. */
@RunWith(RobolectricTestRunner.class)
public class CalendarCustomSuggestionsProviderTest {
    private static final long MINUTE = 60000;
    private static final long DAY = 24 * 60 * MINUTE;
    private static final String QUERY =
            "content://com.android.providers.calendar.CalendarCustomSuggestionsProvider/query/";

    private final Context mContext = RuntimeEnvironment.getApplication();
    private final ContentResolver mResolver = mContext.getContentResolver();
    /**
     * Read once per test, so inserted times and expected values share one instant.
     */
    private long mNow;

    /** The host's clock shows the real time, as a device's does. */
    @Before
    public void setClock() {
        // The same instant is handed to SystemClock, so the provider's now equals the test's.
        mNow = System.currentTimeMillis();
        SystemClock.setCurrentTimeMillis(mNow);
    }

    @Test
    public void suggestionsListOngoingThenUpcomingInstancesWithTheirDates() {
        // The all-day event starts at UTC midnight three days ahead; its expected date text is
        // formatted from local midnight of that date, so the row must show the UTC date as a local
        // date.
        final long allDay = LocalDate.now().plusDays(3).atStartOfDay(ZoneOffset.UTC)
                .toInstant().toEpochMilli();
        final long nextWeek = mNow + 7 * DAY;
        final long design = insertEvent("Design review", nextWeek, nextWeek + 60 * MINUTE, 0);
        final long budget = insertEvent("Budget review", allDay, allDay + DAY, 1);
        // Starting a minute ago and ending a minute ahead makes this instance ongoing, so it comes
        // first and reads "Today, ".
        final long planning = insertEvent("Planning review", mNow - MINUTE, mNow + MINUTE, 0);
        // Lunch lacks the search text, which is why three rows are expected.
        insertEvent("Lunch", mNow + DAY, mNow + DAY + MINUTE, 0);

        try (Cursor c = mResolver.query(Uri.parse(QUERY + "review?limit=10"), null, null, null,
                null)) {
            assertArrayEquals(new String[] {"_id", "text", "stext", "sstext", "did",
                    "selfAttendeeStatus", "allDay", "end", "diffTime1", "diffTime2", "startDay",
                    "endDay"}, c.getColumnNames());
            assertEquals(3, c.getCount());

            c.moveToNext();
            assertEquals("Planning review", c.getString(1));
            assertTrue(c.getString(3).startsWith("Today, "));
            // did joins begin, end, a literal 0 and the event id with underscores; all three rows
            // expect that form.
            assertEquals((mNow - MINUTE) + "_" + (mNow + MINUTE) + "_0_" + planning,
                    c.getString(4));

            c.moveToNext();
            assertEquals("Budget review", c.getString(1));
            final long localMidnight = LocalDate.now().plusDays(3)
                    .atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            assertEquals(DateUtils.formatDateTime(mContext, localMidnight,
                    DateUtils.FORMAT_SHOW_DATE) + ", All day", c.getString(3));
            assertEquals(allDay + "_" + (allDay + DAY) + "_0_" + budget, c.getString(4));

            c.moveToNext();
            assertEquals("Design review", c.getString(1));
            final String date = DateUtils.formatDateTime(mContext, nextWeek,
                    DateUtils.FORMAT_SHOW_DATE) + ", ";
            // Only the date prefix and a non-empty time part are checked, since the time's format
            // depends on locale and zone.
            assertTrue(c.getString(3).startsWith(date));
            assertTrue(c.getString(3).length() > date.length());
            assertEquals(nextWeek + "_" + (nextWeek + 60 * MINUTE) + "_0_" + design,
                    c.getString(4));
        }
    }

    @Test
    public void limitCapsTheRowsAndOtherUrisAreRefused() {
        insertEvent("Standup", mNow + DAY, mNow + DAY + MINUTE, 0);
        insertEvent("Standup", mNow + 2 * DAY, mNow + 2 * DAY + MINUTE, 0);
        // A lowercase query still finds the capitalised titles, and limit=1 leaves one of the two
        // matches.
        try (Cursor c = mResolver.query(Uri.parse(QUERY + "standup?limit=1"), null, null, null,
                null)) {
            assertEquals(1, c.getCount());
        }
        // The search path matches none of the provider's URIs and must throw
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> mResolver.query(Uri.parse(
                "content://com.android.providers.calendar.CalendarCustomSuggestionsProvider/"
                        + "search/standup"), null, null, null, null));
    }

    /**
     * Inserts without the sync adapter parameter, so the calendar data provider marks the event
     * dirty; the id is parsed from the returned URI.
     */
    private long insertEvent(final String title, final long start, final long end,
            final int allDay) {
        final ContentValues values = new ContentValues();
        values.put(Events.CALENDAR_ID, 1);
        values.put(Events.TITLE, title);
        values.put(Events.DTSTART, start);
        values.put(Events.DTEND, end);
        values.put(Events.ALL_DAY, allDay);
        values.put(Events.EVENT_TIMEZONE, "UTC");
        return ContentUris.parseId(mResolver.insert(Events.CONTENT_URI, values));
    }
}
