/*
 * Gives a title, a fixed UTC all-day start of April 5, 1901 and a 14-by-10 integer table, read
 * through getStartTime and getTable.
 */
package com.android.providers.calendar.holiday.table.chn;

import android.text.format.Time;

import com.android.providers.calendar.holiday.table.BaseDay;

public class TombSweepingDay extends BaseDay {

    /**
     * An instance field, so each object holds its own array. It is assigned only after BaseDay's
     * constructor, which calls initialize, has returned, so initialize must not read it.
     */
    final int[][] TABLE = {
            {5, 6, 6, 5, 5, 6, 6, 5, 5, 6},
            {6, 5, 5, 5, 6, 5, 5, 5, 6, 5},
            {5, 5, 6, 5, 5, 5, 6, 5, 5, 5},
            {6, 5, 5, 5, 6, 5, 5, 5, 6, 5},
            {5, 5, 6, 5, 5, 5, 5, 5, 5, 5},
            {5, 5, 5, 5, 5, 5, 5, 5, 5, 5},
            {5, 5, 5, 5, 5, 5, 5, 5, 5, 5},
            {5, 5, 5, 5, 5, 4, 5, 5, 5, 4},
            {5, 5, 5, 4, 5, 5, 5, 4, 5, 5},
            {5, 4, 5, 5, 5, 4, 5, 5, 5, 4},
            {5, 5, 5, 4, 5, 5, 5, 4, 4, 5},
            {5, 4, 4, 5, 5, 4, 4, 5, 5, 4},
            {4, 5, 5, 4, 4, 5, 5, 4, 4, 5},
            {5, 4, 4, 5, 5, 4, 4, 5, 5, 4, }
    };

    public TombSweepingDay(String title) {
        super(title);
    }

    @Override
    public void initialize() {

        // // Chinese calendar (Tomb sweeping day)
        mStartTime = new Time();
        mStartTime.year = 1901;
        // Time months are zero-based, so 3 is April; the date is left unnormalized.
        mStartTime.month = 3;
        mStartTime.monthDay = 5;
        mStartTime.allDay = true;
        mStartTime.hour = 0;
        mStartTime.minute = 0;
        mStartTime.second = 0;
        mStartTime.timezone = "UTC";
    }

    /**
     * Returns the array itself; final fixes only the reference, so a caller writing into it
     * changes what later callers of this instance read.
     */
    public int[][] getTable() {
        return TABLE;
    }

}
