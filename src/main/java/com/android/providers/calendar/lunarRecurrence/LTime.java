/*
 * Extends Time with flags for lunar interpretation and leap months. In lunar mode the month-day
 * maximum comes from the feature singleton's converter. set copies both flags only from another
 * LTime.
 */
package com.android.providers.calendar.lunarRecurrence;

import android.text.format.Time;

import com.android.calendar.secfeature.SECCalendarFeatures;

public final class LTime extends Time {

    /**
     * When false, represents the time as Solar.
     * When true, represents the time as Chinese Lunar.
     */
    public boolean inLunar;

    /**
     * Leap month flag.
     */
    public boolean isLeapMonth;

    private SECCalendarFeatures mSECFeatures =
            SECCalendarFeatures.getInstance();

    public LTime() {
    }

    public LTime(final String timezoneId) {
        super(timezoneId);
    }

    public LTime(final Time other) {
        super(other);
    }

    @Override
    public int getActualMaximum(final int field) {
        final int ret;
        // Only the month-day field depends on lunar month lengths; other fields and solar mode use
        // Time's limits.
        if (inLunar && field == Time.MONTH_DAY) {
            ret = mSECFeatures.getSolarLunarConverter()
                    .getDayLengthOf(year, month, isLeapMonth);
        } else {
            ret = super.getActualMaximum(field);
        }
        return ret;
    }

    @Override
    public void set(final Time that) {
        super.set(that);
        // A plain Time source leaves inLunar and isLeapMonth at their previous values.
        if (that instanceof LTime) {
            final LTime lthat = (LTime) that;
            inLunar = lthat.inLunar;
            isLeapMonth = lthat.isLeapMonth;
        }
    }
}
