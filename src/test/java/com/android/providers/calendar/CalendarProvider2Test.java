/*
 * Exercises calendar data through the content resolver: events are inserted into Events, then read
 * back as expanded instances from Instances.CONTENT_SEARCH_BY_DAY_URI. search() builds that URI
 * from a start and end Julian day, the search text and an optional limit, and it returns rows
 * ordered by begin time. at() turns a date and hour into local epoch millis, and day() turns a
 * date into the Julian day numbers that START_DAY and END_DAY hold. The tests cover recurrence
 * expansion, text matching, the limit, all-day events in a zone behind UTC, an unknown URI, and
 * deletion.
 */
package com.android.providers.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Instances;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.TimeZone;

/** Calendar data, through the provider that the host registers under com.android.calendar. */
@RunWith(RobolectricTestRunner.class)
public class CalendarProvider2Test {
    private static final long HOUR = 3600000;
    /**
     * The Julian day number of epoch day 0, so day() produces values comparable with
     * Instances.START_DAY.
     */
    private static final long JULIAN_EPOCH = 2440588;
    /**
     * A Monday, so that MONDAY.plusDays(1 + 7 * i) falls on successive Tuesdays.
     */
    private static final LocalDate MONDAY = LocalDate.of(2024, 3, 4);

    private final ContentResolver mResolver =
            RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void searchByDayExpandsSingleAndWeeklyEventsIntoInstances() {
        final long lunch = at(MONDAY, 12);
        final long yoga = at(MONDAY.plusDays(1), 9);
        // With an end given, DTEND is stored and DURATION stays null. The yoga event has no end,
        // so insertEvent gives it a duration of PT1H instead.
        final long lunchId = insertEvent("Book club", null, lunch, lunch + HOUR, null, false);
        final long yogaId = insertEvent("Yoga", "Bookshop", yoga, null, "FREQ=WEEKLY;COUNT=3", false);

        // The range spans 31 days inclusive. "book" matches the title "Book club" and the location
        // "Bookshop" regardless of case, giving 1 lunch row plus 3 weekly yoga rows = 4 rows.
        final long[][] rows = search(day(MONDAY), day(MONDAY) + 30, "book", null);
        assertEquals(4, rows.length);
        assertRow(rows[0], lunchId, lunch, lunch + HOUR, day(MONDAY));
        for (int i = 0; i < 3; i++) {
            final LocalDate date = MONDAY.plusDays(1 + 7 * i);
            // Each yoga instance runs from 9 to 10, as its one-hour duration requires.
            assertRow(rows[i + 1], yogaId, at(date, 9), at(date, 10), day(date));
        }
    }

    @Test
    public void searchByDayKeepsMatchingTextWithinLimitAndAllDayEventsOnTheirUtcDay() {
        insertEvent("Book club", null, at(MONDAY, 12), at(MONDAY, 13), null, false);
        insertEvent("Yoga", "Bookshop", at(MONDAY, 9), null, "FREQ=DAILY;COUNT=5", false);
        assertEquals(0, search(day(MONDAY), day(MONDAY) + 30, "chess", null).length);
        // Without a limit, "book" would match 1 + 5 daily instances = 6 rows, and the limit query
        // parameter "2" caps the result at 2.
        assertEquals(2, search(day(MONDAY), day(MONDAY) + 30, "book", "2").length);

        final TimeZone zone = TimeZone.getDefault();
        // The default zone is JVM-wide, so it is restored in finally. A zone behind UTC puts UTC
        // midnight on the previous local evening, so this checks that the all-day event stays on
        // its UTC day.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Los_Angeles"));
        try {
            final long midnight = MONDAY.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
            final long id = insertEvent("Holiday", null, midnight, midnight + 24 * HOUR, null, true);
            final long[][] rows = search(day(MONDAY), day(MONDAY), "holiday", null);
            assertEquals(1, rows.length);
            assertRow(rows[0], id, midnight, midnight + 24 * HOUR, day(MONDAY));
            // Neither neighbouring day returns the all-day event.
            assertEquals(0, search(day(MONDAY) - 1, day(MONDAY) - 1, "holiday", null).length);
            assertEquals(0, search(day(MONDAY) + 1, day(MONDAY) + 1, "holiday", null).length);
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void unknownUriIsRefusedAndDeletedEventsLoseTheirInstances() {
        // A path the provider does not serve is refused with IllegalArgumentException, not with an
        // empty cursor.
        assertThrows(IllegalArgumentException.class, () -> mResolver.query(
                Uri.parse("content://com.android.calendar/attendees"), null, null, null, null));

        final long id = insertEvent("Book club", null, at(MONDAY, 12), at(MONDAY, 13), null, false);
        assertEquals(1, search(day(MONDAY), day(MONDAY), "book", null).length);
        // Deleting by event URI reports one row, and the event's instances disappear from the
        // search afterwards.
        assertEquals(1, mResolver.delete(ContentUris.withAppendedId(Events.CONTENT_URI, id),
                null, null));
        assertEquals(0, search(day(MONDAY), day(MONDAY), "book", null).length);
    }

    private long insertEvent(final String title, final String location, final long start,
            final Long end, final String rrule, final boolean allDay) {
        final ContentValues values = new ContentValues();
        values.put(Events.CALENDAR_ID, 1);
        values.put(Events.TITLE, title);
        values.put(Events.EVENT_LOCATION, location);
        values.put(Events.DTSTART, start);
        values.put(Events.DTEND, end);
        values.put(Events.DURATION, end == null ? "PT1H" : null);
        values.put(Events.RRULE, rrule);
        values.put(Events.ALL_DAY, allDay ? 1 : 0);
        // All-day events are stored in UTC, and timed ones in the current default zone.
        values.put(Events.EVENT_TIMEZONE, allDay ? "UTC" : TimeZone.getDefault().getID());
        return ContentUris.parseId(mResolver.insert(Events.CONTENT_URI, values));
    }

    /** Rows of event id, begin, end, start day and end day, in the order of their begin. */
    private long[][] search(final long startDay, final long endDay, final String text,
            final String limit) {
        final Uri.Builder builder = Instances.CONTENT_SEARCH_BY_DAY_URI.buildUpon();
        // The start and end days go in as path segments, followed by the search text, as the
        // search-by-day URI expects.
        ContentUris.appendId(builder, startDay);
        ContentUris.appendId(builder, endDay);
        builder.appendPath(text);
        if (limit != null) {
            builder.appendQueryParameter("limit", limit);
        }
        final Cursor cursor = mResolver.query(builder.build(), new String[] {
                Instances.EVENT_ID, Instances.BEGIN, Instances.END, Instances.START_DAY,
                Instances.END_DAY
        }, null, null, Instances.BEGIN + " ASC");
        // Columns are read in projection order, so row indexes 0 to 4 are event id, begin, end,
        // start day and end day.
        final long[][] rows = new long[cursor.getCount()][5];
        for (int i = 0; cursor.moveToNext(); i++) {
            for (int column = 0; column < 5; column++) {
                rows[i][column] = cursor.getLong(column);
            }
        }
        cursor.close();
        return rows;
    }

    private static void assertRow(final long[] row, final long eventId, final long begin,
            final long end, final long day) {
        assertEquals(eventId, row[0]);
        assertEquals(begin, row[1]);
        assertEquals(end, row[2]);
        assertEquals(day, row[3]);
        // Every instance checked here begins and ends on the same day.
        assertEquals(day, row[4]);
    }

    private static long at(final LocalDate date, final int hour) {
        // ZoneId.systemDefault follows TimeZone.getDefault, so this would track a changed default
        // zone.
        return date.atTime(hour, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static long day(final LocalDate date) {
        // Epoch day 0 gives 0 + 2440588 = 2440588.
        return date.toEpochDay() + JULIAN_EPOCH;
    }
}
