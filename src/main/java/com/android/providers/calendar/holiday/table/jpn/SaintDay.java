/*
 * Holds a title, a UTC all-day start in January 1901 and a 14-by-10 integer table, read through
 * getStartTime and getTable.
 */
package com.android.providers.calendar.holiday.table.jpn;

import android.text.format.Time;

import com.android.providers.calendar.holiday.table.BaseDay;

public class SaintDay extends BaseDay {


    /**
     * An instance field, allocated per object. It is assigned after BaseDay's constructor has run
     * initialize, so initialize cannot rely on it.
     */
    final int[][] TABLE = {
            {0, 13, 12, 11, 9, 8, 14, 13, 11, 10},
            {9, 8, 13, 12, 11, 10, 8, 14, 13, 12},
            {10, 9, 8, 14, 12, 11, 10, 9, 14, 13},
            {12, 11, 9, 8, 14, 13, 11, 10, 9, 8},
            {13, 12, 11, 10, 8, 14, 13, 12, 10, 9},
            {8, 14, 12, 11, 10, 9, 14, 13, 12, 11},
            {9, 8, 14, 13, 11, 10, 9, 8, 13, 12},
            {11, 10, 8, 14, 13, 12, 10, 9, 8, 14},
            {12, 11, 10, 9, 14, 13, 12, 11, 9, 8},
            {14, 13, 11, 10, 9, 8, 13, 12, 11, 10},
            {8, 14, 13, 12, 10, 9, 8, 14, 12, 11},
            {10, 9, 14, 13, 12, 11, 9, 8, 14, 13},
            {11, 10, 9, 8, 13, 12, 11, 10, 8, 14},
            {13, 12, 10, 9, 8, 14, 14, 14, 14, 14}
    };

    public SaintDay(String title) {
        super(title);
    }

    @Override
    public void initialize() {

        // Coming of Age day
        mStartTime = new Time();
        mStartTime.year = 1901;
        // Zero-based, so 0 is January; monthDay is not assigned and keeps the value from new
        // Time(), and no normalize call follows.
        mStartTime.month = 0;
        mStartTime.allDay = true;
        mStartTime.hour = 0;
        mStartTime.minute = 0;
        mStartTime.second = 0;
        mStartTime.timezone = "UTC";

    }

    /**
     * The array is handed out directly; final stops reassignment only, so a caller's writes change
     * what this instance returns later.
     */
    public int[][] getTable() {
        return TABLE;
    }

}
