/*
 * Legal holiday loader that first runs the base class's legal holiday insert and then adds tomb
 * sweeping day events to the same holiday calendar. startInsertDataIntoDB needs a resolved
 * mCalendarId; it builds one InsertHelper on the Events table and passes it, with one reused
 * ContentValues, to pushTombSweepingEvent. That method walks the TombSweepingDay table one entry
 * per year and calls insertCHNEventValues, which turns each date into a one-day, all-day UTC event
 * row.
 */
package com.android.providers.calendar.holiday.legalholiday;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.provider.CalendarContract;
import android.text.format.DateUtils;
import android.text.format.Time;

import com.android.providers.calendar.R;
import com.android.providers.calendar.common.utils.Log;
import com.android.providers.calendar.common.utils.Utils;
import com.android.providers.calendar.holiday.table.chn.TombSweepingDay;
import com.samsung.android.calendar.secfeature.SECCalendarFeatures;

/**
 * This is the class for CHN model.
 * It has TombSweepingDay.
 */
public class ChnLegalHolidayManager extends LegalHolidayManager {
    private static final String LOG_PREFIX = Utils.getLogPrefix("ChnLegalHolidayManager");

    public ChnLegalHolidayManager(Context context, SQLiteDatabase db,
            SECCalendarFeatures secFeatures) {
        super(context, db, secFeatures);
    }

    @Override
    public int startInsertDataIntoDB() {
        // Insert legal holiday for CHN
        int cntOfInsertedItems = super.startInsertDataIntoDB();
        // A zero count from the base insert means nothing was loaded, so the extra events are
        // skipped too and 0 is returned.
        if (cntOfInsertedItems == 0) {
            // It is done with no insertion
            return 0;
        }

        // Every row is written with this calendar id, so an unresolved id of -1 stops the run
        // before any tomb sweeping insert.
        if (mCalendarId == -1) {
            throw new IllegalArgumentException("Invalid calendar id(legal holiday)");
        }

        // After insert LegalHoliday data, insert another events for CHN
        ContentValues values = new ContentValues(20);
        DatabaseUtils.InsertHelper eventsInserter = new DatabaseUtils.InsertHelper(mDB, "Events");

        Log.d("Holiday", LOG_PREFIX + "Start to insert the tomb sweeping events");
        // Insert tomb sweeping days
        cntOfInsertedItems += pushTombSweepingEvent(eventsInserter, values);

        if (eventsInserter != null) {
            eventsInserter.close();
        }

        return cntOfInsertedItems;
    }

    /**
     * insert tomb sweeping days
     */
    private int pushTombSweepingEvent(DatabaseUtils.InsertHelper eventsInserter, ContentValues values) {
        int cntOfInsertedItems = 0;

        final TombSweepingDay tableData =
            new TombSweepingDay(mContext.getString(R.string.chn_holiday_tomb_sweeping_day));

        boolean stopPushEvents = false;
        // The table object's Time is changed in place: each entry overwrites monthDay and moves
        // the year forward by one, so both the month and the first year come from getStartTime().
        Time startTime = tableData.getStartTime();

        int outerArrayLength = tableData.getTable().length;
        int innerArrayLength;
        for (int i = 0; i < outerArrayLength; i++) {
            innerArrayLength = tableData.getTable()[i].length;
            // Entries are read in row-major order, and each one stands for the next consecutive
            // year. Once the year passes 2036, the inner break and the stopPushEvents check end
            // both loops, so 2036 is the last year inserted.
            for (int j = 0; j < innerArrayLength; j++) {
                // No events are inserted after 2036
                if (startTime.year > 2036) {
                    stopPushEvents = true;
                    break;
                }

                startTime.monthDay = tableData.getTable()[i][j];

                long eventId = insertCHNEventValues(eventsInserter, mCalendarId, values,
                        tableData.getTitle(), startTime);
                // Only a positive row id is counted; InsertHelper returns -1 when an insert fails.
                if (eventId > 0L) {
                    cntOfInsertedItems++;
                }

                startTime.year += 1;
            }

            if (stopPushEvents) {
                break;
            }
        }

        Log.i("Holiday", LOG_PREFIX + "Inserted tomb sweeping events : " + cntOfInsertedItems);
        return cntOfInsertedItems;
    }

    public long insertCHNEventValues(DatabaseUtils.InsertHelper eventsInserter, long calendarID,
            ContentValues value, String title, Time startTime) {
        // The start instant is taken before monthDay is bumped, and normalizing after the bump
        // gives the exclusive end one day later. This leaves the caller's Time a day ahead, but
        // the caller overwrites monthDay before the next insert.
        long startMillis = startTime.normalize(true);

        startTime.monthDay += 1;
        long endMillis = startTime.normalize(true);
        // The row is cleared first because the caller reuses one ContentValues, so no keys from
        // the previous event carry over.
        value.clear();
        value.put("calendar_id", calendarID);
        value.put("eventTimezone", "UTC");
        value.put("title", title);
        value.put("allDay", 1);
        value.put("dtstart", startMillis);
        value.put("dtend", endMillis);
        value.put("hasAttendeeData", 1);
        value.put("description", "");
        value.put("contactEventType", 1);
        // REMINDERS and EVENT_LOCATION is not used.

        value.put("accessLevel", CalendarContract.Events.ACCESS_DEFAULT);
        value.put("hasAlarm", 0);
        value.put("setLunar", 0);
        long diff = endMillis - startMillis;
        // Rounds the span up to whole days. For a 24-hour span, (86,400,000 + 86,399,999) /
        // 86,400,000 = 1, which gives the duration "P1D".
        long days = (diff + DateUtils.DAY_IN_MILLIS - 1) / DateUtils.DAY_IN_MILLIS;
        String duration = "P" + days + "D";
        value.put("duration", duration);
        value.put("organizer", "local");

        return eventsInserter.insert(value);
    }
}
