/*
 * Carries a title, a UTC all-day start in March 1901 and a 14-by-10 integer table, read through
 * getStartTime and getTable.
 */
package com.android.providers.calendar.holiday.table.jpn;

import android.text.format.Time;

import com.android.providers.calendar.holiday.table.BaseDay;

public class SpringDay extends BaseDay {

    /**
     * Each instance gets its own array. Because BaseDay's constructor calls initialize before this
     * field is set, initialize must not refer to it.
     */
    final int[][] TABLE = {
            {0, 21, 21, 20, 20, 21, 21, 20, 20, 21},
            {21, 20, 20, 21, 21, 20, 20, 21, 21, 20},
            {20, 21, 21, 20, 20, 21, 21, 20, 20, 21},
            {21, 20, 20, 21, 21, 20, 20, 21, 21, 20},
            {20, 21, 21, 20, 20, 21, 21, 20, 20, 21},
            {21, 20, 20, 21, 21, 20, 20, 21, 21, 20},
            {20, 21, 21, 20, 20, 21, 21, 20, 20, 21},
            {21, 20, 20, 21, 21, 20, 20, 21, 21, 20},
            {20, 21, 21, 20, 20, 21, 21, 20, 20, 21},
            {21, 20, 20, 21, 21, 20, 20, 21, 21, 20},
            {20, 21, 21, 20, 20, 21, 21, 20, 20, 21},
            {21, 20, 20, 21, 21, 20, 20, 21, 21, 20},
            {20, 21, 21, 20, 20, 21, 21, 20, 20, 21},
            {21, 20, 20, 21, 21, 20, 20, 20, 20, 20}
    };

    public SpringDay(String title) {
        super(title);
    }

    @Override
    public void initialize() {

        // // "Spring Equinox Day"
        mStartTime = new Time();
        mStartTime.year = 1901;
        // Zero-based months make 2 March; monthDay is never set here and stays as new Time() left
        // it, with no normalization.
        mStartTime.month = 2;
        mStartTime.allDay = true;
        mStartTime.hour = 0;
        mStartTime.minute = 0;
        mStartTime.second = 0;
        mStartTime.timezone = "UTC";
    }

    /**
     * Gives out the array object itself; final only fixes the reference, so any write by a caller
     * alters the data for this instance.
     */
    public int[][] getTable() {
        return TABLE;
    }
}
