/*
 * Provides a title, a UTC all-day start in September 1901 and a 14-by-10 integer table, read
 * through getStartTime and getTable.
 */
package com.android.providers.calendar.holiday.table.jpn;

import android.text.format.Time;

import com.android.providers.calendar.holiday.table.BaseDay;

public class ElderDay extends BaseDay {

    /**
     * Not static, so every instance builds its own array. It is filled only after BaseDay's
     * constructor has finished calling initialize, so initialize must not touch it.
     */
    final int[][] TABLE = {
            {0, 15, 21, 19, 18, 17, 16, 21, 20, 19},
            {18, 16, 15, 21, 20, 18, 17, 16, 15, 20},
            {19, 18, 17, 15, 21, 20, 19, 17, 16, 15},
            {21, 19, 18, 17, 16, 21, 20, 19, 18, 16},
            {15, 21, 20, 18, 17, 16, 15, 20, 19, 18},
            {17, 15, 21, 20, 19, 17, 16, 15, 21, 19},
            {18, 17, 16, 21, 20, 19, 18, 16, 15, 21},
            {20, 18, 17, 16, 15, 20, 19, 18, 17, 15},
            {21, 20, 19, 17, 16, 15, 21, 19, 18, 17},
            {16, 21, 20, 19, 18, 16, 15, 21, 20, 18},
            {17, 16, 15, 20, 19, 18, 17, 15, 21, 20},
            {19, 17, 16, 15, 21, 19, 18, 17, 16, 21},
            {20, 19, 18, 16, 15, 21, 20, 18, 17, 16},
            {15, 20, 19, 18, 17, 15, 15, 15, 15, 15}
    };

    public ElderDay(String title) {
        super(title);
    }

    @Override
    public void initialize() {

        // // "Senior Citizen's Day"
        mStartTime = new Time();
        mStartTime.year = 1901;
        // Zero-based month, so 8 means September; monthDay is left as new Time() set it, and the
        // value is not normalized.
        mStartTime.month = 8;
        mStartTime.allDay = true;
        mStartTime.hour = 0;
        mStartTime.minute = 0;
        mStartTime.second = 0;
        mStartTime.timezone = "UTC";
    }

    /**
     * Returns the live array, not a copy; final guards only the reference, so changes made through
     * it persist for this instance.
     */
    public int[][] getTable() {
        return TABLE;
    }

}
