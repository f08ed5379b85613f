/*
 * Rebuilds the legal-holiday calendar in the calendar provider database. startInsertDataIntoDB
 * validates, clears old events through the base class and creates a read-only local calendar row
 * when mCalendarId is still -1. It then turns each non-null holiday entry from the CalendarHoliday
 * source into one all-day event that repeats yearly. mCalendarId is state shared with the base
 * class, so later runs reuse the same calendar row. Old events are cleared before inserting, the
 * instances table is cleaned afterwards, and the version is saved only if something was inserted.
 */
package com.android.providers.calendar.holiday.legalholiday;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.text.format.DateUtils;
import android.text.format.Time;

import com.android.providers.calendar.calendarcommon.EventRecurrence;
import com.android.providers.calendar.common.utils.Log;
import com.android.providers.calendar.common.utils.Utils;
import com.android.providers.calendar.holiday.BaseHolidayManager;
import com.samsung.android.calendar.secfeature.SECCalendarFeatures;
import com.samsung.android.calendar.secfeature.holidays.CalendarHoliday;

/**
 * It is responsible for parsing the legal holidays data and saving the data to DB
 *
 */

public class LegalHolidayManager extends BaseHolidayManager {
    private static final String LOG_PREFIX = Utils.getLogPrefix("LegalHolidayManager");
    private final CalendarHoliday mCalendarHoliday;

    public LegalHolidayManager(Context context, SQLiteDatabase db, SECCalendarFeatures feature) {
        super(context, db, feature);

        // The holiday source is fetched once here. The event count, the events, the calendar name
        // and the calendar color are all read from it later.
        mCalendarHoliday = mSECFeatures.getCalendarHoliday(mContext);
    }

    @Override
    public String getCalendarName() {
        // insertCalendarItem writes this same literal into the NAME column, so the two must stay
        // equal.
        return "legalHoliday";
    }

    @Override
    public String getSharedPrefKey() {
        return "legalHolidayVersion";
    }

    @Override
    public CalendarHoliday getCalendarHoliday() {
        return mCalendarHoliday;
    }

    public int startInsertDataIntoDB() {
        int cntOfInsertedItems = 0;
        // On failed validation this returns 0 without touching the database.
        if (!validateParameters()) {
            Log.e("Holiday", LOG_PREFIX + "Failed to validate parameters");
            return cntOfInsertedItems;
        }

        // Step 1. check for a latest version
        if (isLatestVersion()) {
            Log.d("Holiday", LOG_PREFIX + "Legal holiday is the latest data in your DB. v : " + getLatestPrefVersion());
        }

        // Step 2. Clean Up events, instances tables in the AS DB
        cleanUpCalendarEventsFromDB();

        // A single ContentValues is passed on to later steps. insertCalendarItem clears it before
        // use, and 20 is only an initial capacity.
        ContentValues values = new ContentValues(20);

        // Step 3. Insert a legal holiday calendar
        if (mCalendarId == -1) {
            mCalendarId = insertCalendarItem(values);
        }

        // A zero or negative id covers a failed insert, because InsertHelper.insert returns -1 on
        // error.
        if (mCalendarId <= 0) {
            Log.e("Holiday", LOG_PREFIX + "Failed to insert the legal holiday data into DB");
            return cntOfInsertedItems;
        }

        // Step 4. Insert legal holiday data (event)
        cntOfInsertedItems = insertHolidayDataItems(values, mCalendarId);
        Log.printD("Holiday", LOG_PREFIX + "Inserted legal holiday items : " + cntOfInsertedItems);

        // Step 5. Clean Up instance table in the AS DB
        cleanupInstancesTableFromDB();

        // Step 6. Save the updated version to device
        if (cntOfInsertedItems > 0) {
            writeLatestPrefVersionToDevice();
        }

        return cntOfInsertedItems;
    }

    /**
     * Insert a new calendar menu item in the Android DB
     * @param values content values
     * @return the new calendar ID
     */
    protected long insertCalendarItem(ContentValues values) {
        // Clearing first keeps leftover keys from earlier use out of the Calendars row.
        values.clear();
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, "local");
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, "LOCAL");
        values.put(CalendarContract.Calendars._SYNC_ID, "1");
        values.put(CalendarContract.Calendars.NAME, "legalHoliday");
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
                mCalendarHoliday.getHolidayCalendarName());
        // CAL_ACCESS_READ makes the calendar read-only, so users cannot edit the holiday events.
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
                CalendarContract.Calendars.CAL_ACCESS_READ);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.CALENDAR_COLOR,
                mCalendarHoliday.getHolidayCalendarAccountColor());
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, "local");

        DatabaseUtils.InsertHelper calendarsInserter = null;
        long calendarId = -1;

        try {
            calendarsInserter = new DatabaseUtils.InsertHelper(mDB, "Calendars");
            calendarId = calendarsInserter.insert(values);
            if (calendarId <= 0) {
                Log.e("Holiday", LOG_PREFIX + "Failed to insert a calendar item into DB");
            } else {
                Log.d("Holiday", LOG_PREFIX + "Inserted a new calendar item into DB");
            }
        } finally {
            calendarsInserter.close();
        }

        return calendarId;
    }

    /**
     * Null entries are skipped, so the count can be lower than getHolidayCount. The single value
     * object is cleared and refilled for each row.
     */
    protected int insertHolidayDataItems(ContentValues values, long calId) {
        int size = mCalendarHoliday.getHolidayCount();
        ContentValues value = new ContentValues();
        DatabaseUtils.InsertHelper eventsInserter =
                new DatabaseUtils.InsertHelper(mDB, "Events");
        int cntOfInsertedItems = 0;
        for (int i = 0; i < size; i++) {
            value.clear();
            if (mCalendarHoliday.getHolidayEvent(i) != null) {
                pushEvent(mCalendarHoliday.getHolidayEvent(i), value, true, calId);
                eventsInserter.insert(value);
                cntOfInsertedItems++;
            }
        }
        Log.d("Holiday", LOG_PREFIX + "Finished to insert a holiday items into DB : " + cntOfInsertedItems);
        eventsInserter.close();
        return cntOfInsertedItems;
    }

    /**
     * Builds one Events row. It changes event.startTime and event.description in place, so the
     * source objects are altered.
     */
    private void pushEvent(CalendarHoliday.EventInfo event,
                           ContentValues value, boolean repeatingEvent, long calId) {

        Time startTime = event.startTime;
        // Forcing midnight UTC puts DTSTART on a day boundary, which all-day events need.
        startTime.allDay = true;
        startTime.hour = 0;
        startTime.minute = 0;
        startTime.second = 0;
        startTime.timezone = Time.TIMEZONE_UTC;
        long startMillis = startTime.normalize(true);
        // endTime is the same object as startTime. Incrementing monthDay moves the shared Time
        // one day forward, so startMillis must be read before this line.
        Time endTime = event.startTime;
        // normalize rolls the date over past month and year ends, for example Dec 31 to Jan 1 of
        // the next year. DTEND is therefore exactly 86,400,000 ms after DTSTART.
        endTime.monthDay++;
        long endMillis = endTime.normalize(true);
        value.put(Events.CALENDAR_ID, calId);
        value.put(Events.EVENT_TIMEZONE, Time.TIMEZONE_UTC);
        value.put(Events.TITLE, event.title);
        value.put(Events.ALL_DAY, 1);
        value.put(Events.DTSTART, startMillis);
        value.put(Events.DTEND, endMillis);
        value.put(Events.HAS_ATTENDEE_DATA, 1);
        // A null description becomes an empty string, and this is also written back into the event
        // object.
        if (event.description == null) {
            event.description = "";
        }
        value.put(Events.DESCRIPTION, event.description);
        value.put("contactEventType", 1);
        value.put(Events.ACCESS_LEVEL, Events.ACCESS_DEFAULT);
        value.put(Events.HAS_ALARM, 0);
        if (mSECFeatures.isLunarCalendarSupported()) {
            value.put("setLunar", event.lunar ? 1 : 0);
        }
        // The only caller here always passes true, so every legal holiday repeats yearly.
        if (repeatingEvent) {
            EventRecurrence eventRecurrence = new EventRecurrence();
            Time repeatUntilDate = new Time();

            eventRecurrence.freq = EventRecurrence.YEARLY;

            // This Time is seeded from the start instant and then given fixed end-of-year fields.
            // Month 11 is December, because Time months are zero-based.
            repeatUntilDate.set(startMillis);
            repeatUntilDate.year = 2036;
            repeatUntilDate.hour = 0;
            repeatUntilDate.minute = 0;
            repeatUntilDate.second = 0;
            repeatUntilDate.allDay = true;
            repeatUntilDate.month = 11;
            repeatUntilDate.monthDay = 31;
            repeatUntilDate.normalize(true);

            // Because allDay is set, format2445 gives a date-only UNTIL value for the YEARLY
            // RRULE.
            eventRecurrence.until = repeatUntilDate.format2445();
            String rrule = eventRecurrence.toString();
            value.put(Events.RRULE, rrule);
            //add duration for repeated events
            long days = (endMillis - startMillis + DateUtils.DAY_IN_MILLIS - 1 ) / DateUtils.DAY_IN_MILLIS;
            String duration = "P" + days + "D";
            value.put(Events.DURATION, duration);
        }
        value.put(Events.ORGANIZER, "local");
    }
}
