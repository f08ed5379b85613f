package com.android.providers.calendar.holiday.table;

import android.text.format.Time;

/**
 * A holiday whose start date is set by the subclass in initialize, which runs from this
 * constructor.
 */
public abstract class BaseDay {

    protected Time mStartTime;
    protected String mTitle;

    public BaseDay(String title) {
        mTitle = title;
        // Called before subclass field initializers run, so an initialize override can't rely on
        // subclass fields, TABLE included.
        initialize();
    }

    /**
     * Creates date information of the Holiday day
     */
    public abstract void initialize();

    /**
     * Returns Startime of that Holiday period
     */
    public Time getStartTime() {
        return mStartTime;
    }

    /**
     * Returns Holiday name
     */
    public String getTitle() {
        return mTitle;
    }
}
