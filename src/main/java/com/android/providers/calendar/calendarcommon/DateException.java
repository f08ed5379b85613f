package com.android.providers.calendar.calendarcommon;

/**
 * The DateException is thrown when a date is invalid.
 */
public class DateException extends Exception {

    private static final long serialVersionUID = 1L;

    public DateException(String detailMessage) {
        super(detailMessage);
    }

}
