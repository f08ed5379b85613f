/*
 * Builds a read-only local calendar of substitute holidays in the provider database and fills it
 * with all-day events from the CalendarHoliday source that the feature object supplies.
 * insertSubstHolidayDataIntoDB drives each run in order: it validates parameters, runs the event
 * cleanup, and creates the Calendars row only when mCalendarId is still -1. It then writes one
 * Events row per non-null holiday through pushEvent, clears instances, and records the version
 * only if the count is positive. A single ContentValues object is reused for the calendar row and
 * for every event row, so each writer clears it first.
 */
package com.android.providers.calendar.holiday.substholiday;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.format.Time;

import com.android.providers.calendar.calendarcommon.EventRecurrence;
import com.android.providers.calendar.common.utils.Log;
import com.android.providers.calendar.common.utils.Utils;
import com.android.providers.calendar.holiday.BaseHolidayManager;
import com.samsung.android.calendar.secfeature.SECCalendarFeatures;
import com.samsung.android.calendar.secfeature.holidays.CalendarHoliday;

public class SubstHolidayManager extends BaseHolidayManager {
    private final static String LOG_PREFIX = Utils.getLogPrefix("SubstHolidayManager");

    /**
     * Obtained once in the constructor; the calendar row and every event row written by this
     * instance come from this same source.
     */
    private final CalendarHoliday mCalendarHoliday;
    public SubstHolidayManager(Context context, SQLiteDatabase db, SECCalendarFeatures feature) {
        super(context, db, feature);
        // Relies on mSECFeatures and mContext, which the base constructor has just assigned.
        mCalendarHoliday = mSECFeatures.getCalendarSubstituteHoliday(mContext);
    }

    @Override
    public String getCalendarName() {
        return "legalSubstHoliday";      // Fixed internal calendar name, internal use only.
    }

    @Override
    public String getSharedPrefKey() {
        return "substHolsCalendarVersion";
    }

    @Override
    public CalendarHoliday getCalendarHoliday() {
        return mCalendarHoliday;
    }

    /**
     * Adds substitute holiday events data into Events table
     * @return item count of inserted events
     */
    public int insertSubstHolidayDataIntoDB() {
        // Stays 0 on both early returns, so the count alone does not tell a failed run from an
        // empty source.
        int cntOfInsertedItems = 0;

        if (!validateParameters()) {
            Log.e("Holiday", LOG_PREFIX + "Failed to validate parameters");
            return cntOfInsertedItems;
        }

        // Check current device version equals to FW version
        if (isLatestVersion()) {
            // Only logged; the run still goes on to the cleanup and reinsertion below.
            Log.i("Holiday", LOG_PREFIX + "Substitute holiday data is already " +
                    "latest data in your DB.");
            // Note that we don't stop workflow here
        }

        cleanUpCalendarEventsFromDB();

        // Since we have to clean up legacy holiday entries first,
        // continue working even if the latest version data is already in DB

        ContentValues values = new ContentValues(20);
        // -1 means no calendar row is known yet, so one is inserted; an id that is already set is
        // reused and no second row is created.
        if (mCalendarId == -1) {
            mCalendarId = insertCalendarItem(values);
        }

        // InsertHelper.insert returns -1 when the row cannot be written; any non-positive id stops
        // here, after the cleanup above has already run, and no version is recorded.
        if (mCalendarId <= 0) {
            Log.e("Holiday", LOG_PREFIX + "Failed to insert a substitute " +
                    "holiday into DB");
            return cntOfInsertedItems;
        }

        // Insert subst holiday data items
        cntOfInsertedItems = insertHolidayDataItems(values, mCalendarId);
        Log.printD("Holiday", LOG_PREFIX + "Inserted subst holiday item : " + cntOfInsertedItems);

        cleanupInstancesTableFromDB();

        // Remember latest version code in shared preference
        if (cntOfInsertedItems > 0) {
            // Skipped on a zero count, so an empty source leaves the stored version unchanged.
            writeLatestPrefVersionToDevice();
        }

        return cntOfInsertedItems;
    }

    /**
     * inserts substitute holiday calendar entry into Calendar table
     */
    protected long insertCalendarItem(final ContentValues values) {

        long calId = -1;
        // The caller passes the shared ContentValues, so earlier keys are removed before the
        // calendar columns are put.
        values.clear();
        values.put("account_name", "local");
        values.put("account_type", "LOCAL");
        values.put("name", getCalendarName());
        values.put("calendar_displayName", mCalendarHoliday.
                getHolidayCalendarName());
        // Read-only access level for the whole calendar.
        values.put("calendar_access_level", CalendarContract.Calendars.CAL_ACCESS_READ);
        values.put("visible", 1);
        values.put("sync_events", 1);
        values.put("calendar_color", mCalendarHoliday.
                getHolidayCalendarAccountColor());
        values.put("ownerAccount", "local");

        // Closed in finally so the helper is released even when construction succeeded and insert
        // throws.
        DatabaseUtils.InsertHelper calendarsInserter = null;
        try {
            calendarsInserter = new DatabaseUtils.InsertHelper(mDB, "Calendars");
            calId = calendarsInserter.insert(values);
        } finally {
            if (calendarsInserter != null) {
                calendarsInserter.close();
            }
        }
        return calId;
    }

    /**
     * Fills Events table
     * @param calId Substitute Holiday Calendar ID
     * @return Amount of Holiday Items
     */
    protected int insertHolidayDataItems(final ContentValues values, final long calId) {

        int size = 0;
        DatabaseUtils.InsertHelper eventsInserter = null;
        try {
            eventsInserter = new DatabaseUtils.InsertHelper(mDB, "Events");
            size = mCalendarHoliday.getHolidayCount();
            for (int i = 0; i < size; i++) {
                values.clear();
                // Null entries get no row. getHolidayEvent is called twice for each index.
                if (mCalendarHoliday.getHolidayEvent(i) != null) {
                    // Passing false leaves out rrule and duration, so each holiday becomes a
                    // single non-repeating all-day event.
                    pushEvent(mCalendarHoliday.getHolidayEvent(i), values, false,
                            calId);
                    eventsInserter.insert(values);
                }
            }
        } finally {
            if (eventsInserter != null) {
                eventsInserter.close();
            }
        }

        // This is the source count, not the number of rows written: null entries are still counted
        // and insert results are not checked.
        return size;
    }

    /**
     * Adds event data into the ContentValues
     */
    protected void pushEvent(final CalendarHoliday.EventInfo event, final ContentValues value,
                             final boolean repeatingEvent, final long calId) {
        long dtstart, dtend;
        // Convert to UTC so that they exactly match holiday days
        // Event type : all - day event
        event.startTime.allDay = true;
        event.startTime.hour = 0;
        event.startTime.minute = 0;
        event.startTime.second = 0;
        event.startTime.timezone = "UTC";
        // normalize(true) ignores DST and returns UTC milliseconds; for 2020-01-01 this gives
        // dtstart 1577836800000 and, after the next step, dtend 1577923200000, exactly 86400000
        // apart.
        dtstart = event.startTime.normalize(true);
        // normalize rolls an overflowing day forward, so January 31 becomes February 1 and
        // December 31 becomes January 1 of the next year.
        event.startTime.monthDay += 1;
        dtend = event.startTime.normalize(true);

        value.put("calendar_id", calId);
        value.put("eventTimezone", "UTC");
        value.put("title", event.title);
        value.put("allDay", 1);
        value.put("dtstart", dtstart);
        value.put("dtend", dtend);
        value.put("hasAttendeeData", 1);
        // Keeps the description column non-null; TextUtils.isEmpty treats null and "" alike.
        if (TextUtils.isEmpty(event.description)) {
            event.description = "";
        }
        value.put("description", event.description);
        value.put("contactEventType", 1);
        value.put("accessLevel", CalendarContract.Events.ACCESS_DEFAULT);
        value.put("hasAlarm", 0);
        //Lunar
        if (mSECFeatures.isLunarCalendarSupported()) {
            value.put("setLunar", event.lunar ? 1 : 0);
        }

        if (repeatingEvent) {
            // Builds a yearly rule ending on December 31, 2036; month 11 is December because Time
            // months are zero-based.
            EventRecurrence eventRecurrence = new EventRecurrence();
            Time repeatUntilDate = new Time();
            eventRecurrence.freq = EventRecurrence.YEARLY;
            // Every date and time field is overwritten below, so only the timezone of new Time()
            // remains from this set.
            repeatUntilDate.set(dtstart);
            repeatUntilDate.year = 2036;
            repeatUntilDate.hour = 0;
            repeatUntilDate.minute = 0;
            repeatUntilDate.second = 0;
            repeatUntilDate.allDay = true;
            repeatUntilDate.month = 11;
            repeatUntilDate.monthDay = 31;
            repeatUntilDate.normalize(true);
            eventRecurrence.until = repeatUntilDate.format2445();
            String rrule = eventRecurrence.toString();

            value.put("rrule", rrule);

            // Duration in whole days, rounded up, written as "P<n>D"
            // Rounds up to whole days: a one-day span of 86400000 ms gives "P1D", and any extra
            // millisecond gives "P2D".
            long durationInDays = (dtend - dtstart + DateUtils.DAY_IN_MILLIS - 1) / DateUtils.DAY_IN_MILLIS;
            // Because pushEvent puts dtend exactly one UTC day after dtstart, this always yields
            // "P1D".
            String duration = "P" + durationInDays + "D";
            value.put("duration", duration);
        }

        value.put("organizer", "local");
    }

}
