/*
 * Rebuilds a calendar of solar-term events from a built-in date table. The steps follow the
 * legal-holiday flow: clear old events, create a local read-only calendar if none is known, insert
 * events, then clean the instances table. Titles come from a string-array resource and dates from
 * SolarLunarTermTablesCHN.SolarTerm24. Each row is a single all-day event, not a repeating one.
 * The stored version is the constant SUPPORTED_CHINA_SOLAR_REGISTER_VERSION, written to the
 * "CalendarDatabaseHelper" preferences after every rebuild.
 */
package com.android.providers.calendar.holiday.solarterms;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.text.format.DateUtils;
import android.text.format.Time;

import com.android.providers.calendar.R;
import com.android.providers.calendar.common.utils.Log;
import com.android.providers.calendar.common.utils.Utils;
import com.android.providers.calendar.holiday.BaseHolidayManager;
import com.samsung.android.calendar.secfeature.SECCalendarFeatures;
import com.samsung.android.calendar.secfeature.holidays.CalendarHoliday;

/**
 * It is responsible for parsing the 24 solar terms data and saving the data to DB
 *
 */
public class SolarTerms24Manager extends BaseHolidayManager {
    private static final String LOG_PREFIX = Utils.getLogPrefix("SolarTerms24Manager");
    /**
     * This value is compared in Step 1 and is what writeLatestPrefVersionToDevice stores.
     */
    private static final int SUPPORTED_CHINA_SOLAR_REGISTER_VERSION = 1;

    public SolarTerms24Manager(Context context, SQLiteDatabase db, SECCalendarFeatures feature) {
        super(context, db, feature);
    }

    @Override
    public String getCalendarName() {
        return "24SolarTerms";
    }

    @Override
    public String getSharedPrefKey() {
        return "solarTerms24CalendarVersion";
    }

    @Override
    public CalendarHoliday getCalendarHoliday() {
        // do nothing
        return null;
    }

    public int startInsertDataIntoDB() {
        int cntOfInsertedItems = 0;
        // Only a null database is checked before the rebuild starts.
        if (mDB == null) {
            Log.printE("Holiday", LOG_PREFIX + "DB is null");
            return cntOfInsertedItems;
        }

        // Step 1. check for a latest version
        if (readCurrentPrefVersionFromDevice() == SUPPORTED_CHINA_SOLAR_REGISTER_VERSION) {
            Log.printD("Holiday", LOG_PREFIX + "24 Solar Terms data is the latest data in your DB. Ver : " +
                                        SUPPORTED_CHINA_SOLAR_REGISTER_VERSION);
        }

        // Step 2. Clean Up events, instances tables in the AS DB
        cleanUpCalendarEventsFromDB();

        ContentValues values = new ContentValues(20);

        // Step 3. Insert a 24 solar terms calendar
        if (mCalendarId == -1) {
            mCalendarId = insertCalendarItem(values);
        }

        if (mCalendarId <= 0) {
            Log.printE("Holiday", LOG_PREFIX + "Failed to insert a 24 solar terms calendar into DB");
            return cntOfInsertedItems;
        }

        // Step 4. Insert 24 Solar Term data (event)
        cntOfInsertedItems = insertCHNSolarTerm24(values, mCalendarId);
        Log.printD("Holiday", LOG_PREFIX + "Inserted subst holiday item : " + cntOfInsertedItems);

        // Step 5. Clean Up instance table in the AS DB
        cleanupInstancesTableFromDB();

        // Step 6. Save the updated version to device
        writeLatestPrefVersionToDevice();

        return cntOfInsertedItems;
    }

    @Override
    protected void writeLatestPrefVersionToDevice() {
        SharedPreferences prefs = mContext.getSharedPreferences(
                                "CalendarDatabaseHelper", Context.MODE_PRIVATE);
        // The stored value is the constant, not a version read from any data source. commit writes
        // synchronously.
        prefs.edit().putInt(getSharedPrefKey(), SUPPORTED_CHINA_SOLAR_REGISTER_VERSION).commit();
        Log.printD("Holiday", LOG_PREFIX + "Updated the shared ver of 24 solar terms : " +
                                        SUPPORTED_CHINA_SOLAR_REGISTER_VERSION);
    }

    /**
     * It inserts a new calendar item of 24 solar terms into DB.
     * @param values empty content values
     * @return new calendar ID
     */
    private long insertCalendarItem(ContentValues values) {

        values.clear();
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, "local");
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, "LOCAL");
        values.put(CalendarContract.Calendars._SYNC_ID, "1");
        // getCalendarName gives "24SolarTerms", so the NAME column matches the calendar name.
        values.put(CalendarContract.Calendars.NAME, getCalendarName());
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
                mContext.getResources().getString(R.string.chn_24solarterms_calendar_label));
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
                CalendarContract.Calendars.CAL_ACCESS_READ);
        values.put(CalendarContract.Calendars.VISIBLE,
                1);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.CALENDAR_COLOR,
                Color.rgb(202, 142, 0));
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, "local");

        DatabaseUtils.InsertHelper calendarsInserter =
                new DatabaseUtils.InsertHelper(mDB, "Calendars");
        long calendarId = calendarsInserter.insert(values);
        if (calendarId <= 0) {
            Log.e("Holiday", LOG_PREFIX + "Failed to insert a calendar item into DB");
        }
        calendarsInserter.close();

        return calendarId;
    }

    private void insertCHNEventValues(DatabaseUtils.InsertHelper eventsInserter,
                                      long calId, ContentValues value, String title, Time startTime) {

        // normalize and the monthDay++ change the caller's Time in place. It ends one day later,
        // which is harmless only because the caller overwrites the date fields before each call.
        long startMillis = startTime.normalize(true);
        startTime.monthDay++;
        long endMillis = startTime.normalize(true);

        value.clear();
        value.put(Events.CALENDAR_ID, calId);
        value.put(Events.EVENT_TIMEZONE, Time.TIMEZONE_UTC);
        value.put(Events.TITLE, title);
        value.put(Events.ALL_DAY, 1);
        value.put(Events.DTSTART, startMillis);
        value.put(Events.DTEND, endMillis);
        value.put(Events.HAS_ATTENDEE_DATA, 1);
        value.put(Events.DESCRIPTION, "");
        value.put("contactEventType", 1);
        value.put(Events.ACCESS_LEVEL, Events.ACCESS_DEFAULT);
        value.put(Events.HAS_ALARM, 0);
        // Solar terms are stored as non-lunar, with no check of the lunar feature.
        value.put("setLunar", 0);
        // For the one-day span built above this gives "P1D", stored alongside DTEND.
        long days = (endMillis - startMillis + DateUtils.DAY_IN_MILLIS - 1 ) / DateUtils.DAY_IN_MILLIS;
        String duration = "P" + days + "D";
        value.put(Events.DURATION, duration);
        value.put(Events.ORGANIZER, "local");
        eventsInserter.insert(value);
    }

    /**
     * It adds a holiday items at the events table in the calendar DB
     *
     * @param values  the empty content value
     * @param calId   new calendar ID
     * @return the count of inserted items
     */
    private int insertCHNSolarTerm24(ContentValues values, long calId) {
        // One Time is reused for every row. The all-day flag, midnight time and UTC zone are set
        // once, and only the month, day and year change per row.
        Time time = new Time();

        time.allDay = true;
        time.hour = 0;
        time.minute = 0;
        time.second = 0;
        time.timezone = Time.TIMEZONE_UTC;

        String[] solarTermTitleArray = mContext.getResources().getStringArray(
                                                        R.array.solar_terms_24_title_array);

        DatabaseUtils.InsertHelper eventsInserter =
                new DatabaseUtils.InsertHelper(mDB, "Events");

        int cntOfInsertedItems = 0;
        // Each SolarTerm24 entry is an array of {month, day, year} triples. The j-th triple is
        // titled solarTermTitleArray[j], so no entry may be longer than the title array.
        for (int i = 0; i < 56; i++) {
            int termlength = SolarLunarTermTablesCHN.SolarTerm24[i].length;
            for (int j = 0; j < termlength; j++) {
                // The table holds 1-based months, while Time uses 0-based months, so a table value
                // of 3 becomes 2 (March).
                time.month = SolarLunarTermTablesCHN.SolarTerm24[i][j][0] - 1;
                time.monthDay = SolarLunarTermTablesCHN.SolarTerm24[i][j][1];
                time.year = SolarLunarTermTablesCHN.SolarTerm24[i][j][2];

                insertCHNEventValues(eventsInserter, calId, values, solarTermTitleArray[j], time);
                cntOfInsertedItems++;
            }
        }

        // eventsInserter was assigned by a constructor just above, so this check always passes.
        if (eventsInserter != null) {
            eventsInserter.close();
        }

        return cntOfInsertedItems;
    }
}
