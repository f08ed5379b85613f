/*
 * Immutable value pairing a minute count with a method code, built only through the valueOf
 * factories or copy. Equality treats method codes 0 and 1 as the same. Ordering puts larger minute
 * counts first and then smaller method codes.
 */
package com.amazon.pim.calendar.model;

import java.io.Serializable;

/**
 * A reminder for a particular event.  Immutable.
 */
public class Reminder implements Comparable<Reminder>, Serializable {
    private final int mMinutes;
    private final int mMethod;

    public static Reminder valueOf(int minutes, int method) {
        return new Reminder(minutes, method);
    }

    /**
     * Defaults the method code to 0.
     */
    public static Reminder valueOf(int minutes) {
        return valueOf(minutes, 0);
    }

    private Reminder(int minutes, int method) {
        mMinutes = minutes;
        mMethod = method;
    }

    @Override
    public int hashCode() {
        return mMinutes * 10 + (mMethod == 1 ? 0 : mMethod);
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (this == o) {
            result = true;
        }
        else if (o instanceof Reminder) {
            Reminder r = (Reminder) o;
            // Methods 0 and 1 are treated as equivalent
            if (r.mMinutes == mMinutes && (
                    r.mMethod == mMethod ||
                    r.mMethod == 0 && mMethod == 1 ||
                    r.mMethod == 1 && mMethod == 0)) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public String toString() {
        return "ReminderEntry min=" + mMinutes + " meth=" + mMethod;
    }

    @Override
    public int compareTo(Reminder another) {
        // Sorts by descending minutes, so valueOf(30) comes before valueOf(10) because 10 - 30 =
        // -20. Equal minutes fall back to ascending method code.
        return another.mMinutes != mMinutes
        ? another.mMinutes - mMinutes
        : another.mMethod != mMethod ? mMethod - another.mMethod : 0;
    }

    public int getMinutes() {
        return mMinutes;
    }

    public int getMethod() {
        return mMethod;
    }

    /**
     * Builds a new instance from the source's two fields.
     */
    public static Reminder copy(Reminder src) {
        return new Reminder(src.mMinutes, src.mMethod);
    }
}
