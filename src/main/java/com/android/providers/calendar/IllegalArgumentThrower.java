/*
 * Always throws IllegalArgumentException, with the prefix followed by the argument as its message.
 */
package com.android.providers.calendar;

public final class IllegalArgumentThrower {
    public static void throwWithValue(String messagePrefix, Object argument) {
        throw new IllegalArgumentException(messagePrefix + argument);
    }
}
