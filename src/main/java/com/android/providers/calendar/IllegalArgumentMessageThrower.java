/*
 * Always throws IllegalArgumentException and never returns normally.
 */
package com.android.providers.calendar;

public final class IllegalArgumentMessageThrower {
    public static void throwWithValue(String messagePrefix, Object argument) {
        // A null prefix or argument appears as the text null.
        throw new IllegalArgumentException(messagePrefix + argument);
    }
}
