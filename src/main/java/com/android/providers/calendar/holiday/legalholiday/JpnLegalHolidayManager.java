/*
 * Legal holiday loader that first runs the base class's legal holiday insert and then adds six
 * more holiday series to the holiday calendar. startInsertDataIntoDB shares one InsertHelper on
 * the Events table and one ContentValues across the six push methods, called in a fixed order, and
 * closes the helper afterwards. Each push method builds its table object with a localized title
 * and passes the object's start Time and day table to insertItems. insertItems walks the table one
 * year per entry and calls insertJPNEventValues for every non-zero day.
 */
package com.android.providers.calendar.holiday.legalholiday;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.provider.CalendarContract;
import android.text.format.Time;

import com.android.providers.calendar.R;
import com.android.providers.calendar.holiday.table.jpn.AutumnDay;
import com.android.providers.calendar.holiday.table.jpn.ElderDay;
import com.android.providers.calendar.holiday.table.jpn.MarineDay;
import com.android.providers.calendar.holiday.table.jpn.SaintDay;
import com.android.providers.calendar.holiday.table.jpn.SportsDay;
import com.android.providers.calendar.holiday.table.jpn.SpringDay;
import com.samsung.android.calendar.secfeature.SECCalendarFeatures;

/**
 * This is the class for JPN model.
 * It has extra events like saint days, sports day, etc.
 */
public class JpnLegalHolidayManager extends LegalHolidayManager {

    public JpnLegalHolidayManager(Context context, SQLiteDatabase db,
            SECCalendarFeatures secFeatures) {
        super(context, db, secFeatures);
    }

    @Override
    public int startInsertDataIntoDB() {
        // Insert legal holiday for JPN
        int cntOfInsertedItems = super.startInsertDataIntoDB();
        // When the base insert loaded nothing, 0 is returned and none of the six series is added
        // on this run either.
        if (cntOfInsertedItems == 0) {
            // It is done with no insertion
            return 0;
        }

        // Every row is written with mCalendarId, so an unresolved id of -1 stops the run before
        // any extra insert.
        if (mCalendarId == -1) {
            throw new IllegalArgumentException("Invalid calendar id(legal holiday)");
        }

        // After insert LegalHoliday data, insert another events for JPN
        ContentValues values = new ContentValues(20);
        // One helper serves all six series and is closed only after the last of them.
        DatabaseUtils.InsertHelper eventsInserter = new DatabaseUtils.InsertHelper(mDB, "Events");

        // The total is the base count plus each series' count of attempted inserts.
        cntOfInsertedItems += pushAutumnDays(eventsInserter, values);
        cntOfInsertedItems += pushElderDays(eventsInserter, values);
        cntOfInsertedItems += pushMarineDays(eventsInserter, values);
        cntOfInsertedItems += pushSaintDays(eventsInserter, values);
        cntOfInsertedItems += pushSportsDays(eventsInserter, values);
        cntOfInsertedItems += pushSpringDays(eventsInserter, values);

        if (eventsInserter != null) {
            eventsInserter.close();
        }

        return cntOfInsertedItems;
    }

    /**
     * insert autumn days
     */
    private int pushAutumnDays(DatabaseUtils.InsertHelper eventsInserter, ContentValues values) {
        // Each table object owns its start Time, which insertItems changes in place, so every
        // series starts from a fresh object of its own.
        AutumnDay day = new AutumnDay(mContext.getString(R.string.jp_holiday_9_autumn));
        return insertItems(day.getStartTime(), eventsInserter, values, day.getTable(),
                day.getTitle());
    }

    /**
     * insert elder days
     */
    private int pushElderDays(DatabaseUtils.InsertHelper eventsInserter, ContentValues values) {
        ElderDay day = new ElderDay(mContext.getString(R.string.jp_holiday_9_elders));
        return insertItems(day.getStartTime(), eventsInserter, values, day.getTable(),
                day.getTitle());
    }

    /**
     * insert Marine days
     */
    private int pushMarineDays(DatabaseUtils.InsertHelper eventsInserter, ContentValues values) {
        MarineDay day = new MarineDay(mContext.getString(R.string.jp_holiday_7_marine));
        return insertItems(day.getStartTime(), eventsInserter, values, day.getTable(),
                day.getTitle());
    }

    /**
     * insert saint days
     */
    private int pushSaintDays(DatabaseUtils.InsertHelper eventsInserter, ContentValues values) {
        SaintDay day = new SaintDay(mContext.getString(R.string.jp_holiday_1_age));
        return insertItems(day.getStartTime(), eventsInserter, values, day.getTable(),
                day.getTitle());
    }

    /**
     * insert sports days
     */
    private int pushSportsDays(DatabaseUtils.InsertHelper eventsInserter, ContentValues values) {
        SportsDay day = new SportsDay(mContext.getString(R.string.jp_holiday_10_sports));
        return insertItems(day.getStartTime(), eventsInserter, values, day.getTable(),
                day.getTitle());
    }

    /**
     * insert spring days
     */
    private int pushSpringDays(DatabaseUtils.InsertHelper eventsInserter, ContentValues values) {
        SpringDay day = new SpringDay(mContext.getString(R.string.jp_holiday_3_spring));
        return insertItems(day.getStartTime(), eventsInserter, values, day.getTable(),
                day.getTitle());
    }

    public void insertJPNEventValues(DatabaseUtils.InsertHelper eventsInserter, ContentValues value,
            String title, Time startTime) {
        // The start instant is taken before monthDay is bumped, and normalizing after the bump
        // gives the exclusive end one day later; for example, a day of 21 gives an end at the
        // start of day 22.
        long startMillis = startTime.normalize(true);

        startTime.monthDay += 1;
        long endMillis = startTime.normalize(true);
        // The row is cleared first because the caller reuses one ContentValues for every row of
        // every series.
        value.clear();
        value.put("calendar_id", mCalendarId);
        value.put("title", title);
        value.put("selfAttendeeStatus", 0);
        value.put("dtstart", startMillis);
        value.put("dtend", endMillis);
        value.put("eventTimezone", "UTC");
        value.put("allDay", 1);
        // REMINDERS and EVENT_LOCATION is not used.
        value.put("accessLevel", CalendarContract.Events.ACCESS_DEFAULT);
        // RRULE and DURATION are not used.

        value.put("lastDate", endMillis);
        value.put("hasAttendeeData", 0);
        value.put("organizer", "");

        eventsInserter.insert(value);
    }

    /**
     * This method inserts an event for each non-zero day of the table, one year per entry.
     *
     * @return the number of inserted events
     */
    private int insertItems(Time startTime, DatabaseUtils.InsertHelper eventsInserter, ContentValues values,
            int[][] days, String title) {
        int cntOfInsertedItems = 0;
        // Rows of days are read in order, and each entry, zero or not, stands for the next
        // consecutive year after the start Time's year.
        boolean stopToPushEvents = false;

        int outerArraySize = days.length;
        int innerArraySize;

        for (int i = 0; i < outerArraySize; i++) {
            innerArraySize = days[i].length;

            // Once the year passes 2036, both loops end, so 2036 is the last year considered. For
            // example, with a start year of 2030 and 10 entries, the loop stops after 7 entries.
            for (int j = 0; j < innerArraySize; j++) {
                // No events are inserted after 2036
                if (startTime.year > 2036) {
                    stopToPushEvents = true;
                    break;
                }

                // A zero entry still moves the year forward, which keeps later entries lined up
                // with their years.
                if (days[i][j] == 0) {
                    // No holiday in this year
                    startTime.year++;
                    continue;
                }
                // Only monthDay comes from the table; the month is whatever the start Time holds.
                // insertJPNEventValues leaves the Time a day later, and this assignment overwrites
                // that on the next entry.
                startTime.monthDay = days[i][j];

                insertJPNEventValues(eventsInserter, values, title, startTime);
                // Counted once per call, because insertJPNEventValues returns no row id.
                cntOfInsertedItems++;

                startTime.year++;
            }

            if (stopToPushEvents) {
                break;
            }
        }

        return cntOfInsertedItems;
    }
}
