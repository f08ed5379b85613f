/*
 * Shared base for the holiday loaders: it holds the context, database and feature object, and
 * tracks the row id of the holiday calendar. A subclass supplies the preference key, the
 * CalendarHoliday source and the calendar name. Versions are checked by reading an int stored
 * under that key in the "CalendarDatabaseHelper" preferences and comparing it with the source's
 * latest version, which is written back with writeLatestPrefVersionToDevice. queryCalendarIdFromDB
 * must run before mCalendarId is used, and cleanUpCalendarEventsFromDB calls it itself before it
 * deletes that calendar's events.
 */
package com.android.providers.calendar.holiday;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.android.providers.calendar.common.utils.Log;
import com.android.providers.calendar.common.utils.Utils;
import com.samsung.android.calendar.secfeature.SECCalendarFeatures;
import com.samsung.android.calendar.secfeature.holidays.CalendarHoliday;

public abstract class BaseHolidayManager {
    private static final String LOG_PREFIX = Utils.getLogPrefix("BaseHolidayManager");

    protected final SQLiteDatabase mDB;

    protected final Context mContext;
    protected final SECCalendarFeatures mSECFeatures;
    /**
     * Row id of the calendar named by getCalendarName(). It stays -1 until queryCalendarIdFromDB
     * finds a matching row, and callers test for -1 to mean not found.
     */
    protected long mCalendarId = -1;

    public BaseHolidayManager(Context context, SQLiteDatabase db, SECCalendarFeatures secFeatures) {
        mContext = context;
        mDB = db;
        mSECFeatures = secFeatures;
    }

    /**
     * Checks the context, then the database, then the subclass's CalendarHoliday, and at the first
     * missing one logs which it is and returns false.
     */
    protected boolean validateParameters() {
        if (mContext == null) {
            Log.e("Holiday", LOG_PREFIX + "Context is null");
            return false;
        }

        if (mDB == null) {
            Log.e("Holiday", LOG_PREFIX + "DB is null");
            return false;
        }

        if (getCalendarHoliday() == null) {
            Log.e("Holiday", LOG_PREFIX + "Calendar Holiday instance is null");
            return false;
        }

        return true;
    }

    // Interfaces
    public abstract String getSharedPrefKey();
    public abstract CalendarHoliday getCalendarHoliday();
    public abstract String getCalendarName();

    protected int getLatestPrefVersion() {
        return getCalendarHoliday().getLatestSharedPrefVer();
    }

    /**
     * Only the shared pref version is checked.
     * @return true means I don't have to update.
     */
    protected boolean isLatestVersion() {
        // A key that was never written reads as 0, so on a fresh device this is true only if the
        // latest version is also 0.
        return readCurrentPrefVersionFromDevice() == getLatestPrefVersion();
    }

    protected int readCurrentPrefVersionFromDevice() {
        SharedPreferences sp = mContext.getSharedPreferences("CalendarDatabaseHelper", Context.MODE_PRIVATE);

        return sp.getInt(getSharedPrefKey(), 0);
    }

    protected void writeLatestPrefVersionToDevice() {
        SharedPreferences sp = mContext.getSharedPreferences("CalendarDatabaseHelper", Context.MODE_PRIVATE);
        // commit() writes synchronously, so the new version is stored before this method returns.
        sp.edit().putInt(getSharedPrefKey(), getLatestPrefVersion()).commit();

        Log.d("Holiday", LOG_PREFIX + "write the latest ver. " + getSharedPrefKey() + " : " + getLatestPrefVersion());
    }

    /**
     * Find Calendar Id from DB and set it to mCalendarId
     */
    protected void queryCalendarIdFromDB() {
        if (TextUtils.isEmpty(getCalendarName())) {
            throw new IllegalArgumentException("Calendar name is invalid. You must set it correctly.");
        }

        Cursor c = mDB.rawQuery("SELECT _id FROM Calendars WHERE name=?",
                new String[] { getCalendarName() });
        if (c != null) {
            // With no matching row, mCalendarId keeps its previous value, which is -1 unless an
            // earlier call found a row; with several matches, only the first row's id is used.
            if (c.getCount() == 0) {
                Log.d("Holiday", LOG_PREFIX + "There is no calendar name : " + getCalendarName());
                c.close();
            } else {
                c.moveToFirst();
                mCalendarId = c.getLong(0);
                c.close();
            }
        }
    }

    /**
     * Remove all events which already exist in the holiday calendar.
     */
    protected void cleanUpCalendarEventsFromDB() {
        queryCalendarIdFromDB();

        // Deletes every event of the holiday calendar and logs how many were removed; nothing is
        // deleted if the calendar was not found.
        if (mCalendarId != -1) {
            int removedItems = mDB.delete("Events", "calendar_id='" + mCalendarId + "'", null);
            Log.printD("Holiday", LOG_PREFIX +
                    "Removed the previously inserted holiday items : "
                            + removedItems + " calendar name : " + getCalendarName());
        }
    }

    /**
     * Remove all EventCache instances. And set minimum and maximum to 0.
     */
    protected void cleanupInstancesTableFromDB() {
        // Clean up all instances
        final int cnt = mDB.delete("Instances", null, null);
        // The delete above has no where clause, so it removes instance rows of every calendar, not
        // only the holiday one.
        Log.printD("Holiday", LOG_PREFIX + "Cleaned up the instances : " + cnt);

        // Setting minInstance and maxInstance to 0 in every CalendarMetaData row records an empty
        // expanded range, which matches the now empty Instances table; 5 is only the initial
        // capacity.
        final ContentValues cv = new ContentValues(5);
        cv.put("minInstance", 0);
        cv.put("maxInstance", 0);
        mDB.update("CalendarMetaData", cv, null, null);
    }

}
