/*
 * Supplies a title, a UTC all-day start in September 1901 and a 14-by-10 integer table, read
 * through getStartTime and getTable.
 */
package com.android.providers.calendar.holiday.table.jpn;

import android.text.format.Time;

import com.android.providers.calendar.holiday.table.BaseDay;

public class AutumnDay extends BaseDay {

    /**
     * Each object allocates its own copy. BaseDay's constructor calls initialize before this field
     * is assigned, so initialize must not use it.
     */
    final int[][] TABLE = {
            {0, 23, 23, 22, 23, 23, 23, 22, 23, 23},
            {23, 22, 23, 23, 23, 22, 23, 23, 23, 22},
            {23, 23, 23, 22, 23, 23, 23, 22, 23, 23},
            {23, 22, 23, 23, 23, 22, 23, 23, 23, 22},
            {23, 23, 23, 22, 23, 23, 23, 22, 23, 23},
            {23, 22, 23, 23, 23, 22, 23, 23, 23, 22},
            {23, 23, 23, 22, 23, 23, 23, 22, 23, 23},
            {23, 22, 23, 23, 23, 22, 23, 23, 23, 22},
            {23, 23, 23, 22, 23, 23, 23, 22, 23, 23},
            {23, 22, 23, 23, 23, 22, 23, 23, 23, 22},
            {23, 23, 23, 22, 23, 23, 23, 22, 23, 23},
            {23, 22, 23, 23, 23, 22, 23, 23, 23, 22},
            {23, 23, 23, 22, 23, 23, 23, 22, 23, 23},
            {23, 22, 23, 23, 23, 22, 22, 22, 22, 22}
    };

    public AutumnDay(String title) {
        super(title);
    }

    @Override
    public void initialize() {

        // // "Autumn Day"
        mStartTime = new Time();
        mStartTime.year = 1901;
        // 8 is September in zero-based Time months; monthDay is not set here and keeps whatever
        // new Time() gave it, and nothing is normalized.
        mStartTime.month = 8;
        mStartTime.allDay = true;
        mStartTime.hour = 0;
        mStartTime.minute = 0;
        mStartTime.second = 0;
        mStartTime.timezone = "UTC";
    }

    /**
     * Hands out the array itself, not a copy; final only pins the reference, so writes by a caller
     * are seen by every later caller of this instance.
     */
    public int[][] getTable() {
        return TABLE;
    }
}
