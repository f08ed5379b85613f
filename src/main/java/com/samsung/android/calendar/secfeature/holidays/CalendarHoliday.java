/*
 * Base for a holiday source that holds its events in an array and exposes them by index, where the
 * index must be below a count that subclasses set.
 */
package com.samsung.android.calendar.secfeature.holidays;

import android.content.Context;
import android.graphics.Color;
import android.text.format.Time;

public abstract class CalendarHoliday {
    protected EventInfo[] mHolEvent;
    /**
     * Stays -1 until a subclass loads events, so every index then yields null.
     */
    protected int mHolidayCount = -1;
    protected Context mContext = null;

    public CalendarHoliday(Context context) {
        this.mContext = context;
    }

    public int getHolidayCount() {
        return this.mHolidayCount;
    }

    public String getHolidayCalendarName() {
        return "";
    }

    public int getHolidayCalendarAccountColor() {
        return Color.rgb(255, 255, 0);
    }

    public EventInfo getHolidayEvent(int index) {
        // The bound comes from getHolidayCount, so an override changes the valid range, and
        // mHolEvent must hold at least that many entries.
        return (index < 0 || index >= getHolidayCount()) ? null : this.mHolEvent[index];
    }

    public abstract int getLatestSharedPrefVer();

    public static class EventInfo {
        public String description;
        public boolean lunar;
        public Time startTime;
        public String title;

        EventInfo(String title, String description, String startDateTime, boolean lunarDate) {
            // String.valueOf turns a null title or description into the text "null".
            this.title = String.valueOf(title);
            this.startTime = new Time();
            this.startTime.parse3339(startDateTime);
            this.lunar = lunarDate;
            this.description = String.valueOf(description);
        }
    }
}
