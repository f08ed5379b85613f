/*
 * Formats date ranges through one shared StringBuilder and Formatter pair, and a lock keeps
 * concurrent callers from mixing their output in that buffer.
 */
package com.android.providers.calendar;

import android.content.Context;
import android.text.format.DateUtils;

import java.util.Formatter;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Utilities that support the CalendarProvider.
 */
public class Utils {

    /**
     * Static members to show time
     */
    private static StringBuilder sBuilder = new StringBuilder(50);
    /**
     * The formatter writes into sBuilder, and its locale is fixed when the class loads.
     */
    private static Formatter sFormatter = new Formatter(sBuilder, Locale.getDefault());

    // since we are using a shared resource(sBuilder), protect it with a reentrant lock
    private final static ReentrantLock lock = new ReentrantLock();

    /**
     * Returns the formatted string for the prepared string builder, sBuilder
     * given it's flags. Uses the timezone given and performs locking on
     * the StringBuilder.
     *
     * @param context the android context
     * @param timeZone the timezone for the absolute time
     * @param startMillis the time period start in milliseconds
     * @param endMillis the time period end in milliseconds
     * @param flags the flags to be used in building the string
     * @return the formatted date range
     */
    public static String formatDateRange(
            Context context, String timeZone, long startMillis, long endMillis, int flags) {
        lock.lock();
        try {
            // The Formatter appends, so without clearing the builder each result would also hold
            // every earlier one.
            sBuilder.setLength(0);
            // The text is converted to a String while the lock is still held, because the next
            // caller resets the shared builder.
            return DateUtils.formatDateRange(context, sFormatter, startMillis, endMillis, flags, timeZone)
                    .toString();
        } finally {
            lock.unlock();
        }
    }
}
