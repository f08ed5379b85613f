/*
 * Extends the platform Time with flags for lunar dating and a leap month. getActualMaximum takes
 * lunar month lengths from the calendar features' solar-lunar converter, and set carries both
 * flags over only when the source is also an LTime.
 */
package com.android.providers.calendar.common.recurrence.lunar;

import android.text.format.Time;

import com.samsung.android.calendar.secfeature.SECCalendarFeatures;

public final class LTime extends android.text.format.Time{
    public boolean inLunar;
    public boolean isLeapMonth;
    private SECCalendarFeatures mSECFeatures = SECCalendarFeatures.getInstance();
    public LTime() {
        super();
    }

    public LTime(String timezone) {
        super(timezone);
    }

    public LTime(Time other) {
        super(other);
    }
    /**
     * For lunar times only MONTH_DAY goes through the converter, using year, month and the leap
     * flag. Other lunar fields give 0, as does MONTH_DAY when no converter is available.
     */
    public int getActualMaximum(int field){
        int lastDay = 0;
        if( inLunar && field == Time.MONTH_DAY){
            if(mSECFeatures != null && mSECFeatures.getSolarLunarConverter() != null){
                lastDay = mSECFeatures.getSolarLunarConverter().getDayLengthOf(year, month, isLeapMonth);
            }
        } else {
            lastDay = super.getActualMaximum(field);
        }
        return lastDay;
    }

    public void set (Time that) {
        super.set(that);
        if(that instanceof LTime){
            LTime lthat = (LTime) that;
            inLunar = lthat.inLunar;
            isLeapMonth = lthat.isLeapMonth;
        }
    }
}
