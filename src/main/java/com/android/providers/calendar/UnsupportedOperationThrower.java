/*
 * Always throws UnsupportedOperationException; its message joins the description and the value.
 */
package com.android.providers.calendar;

public final class UnsupportedOperationThrower {
    public static void throwWithValue(String description, Object value) {
        throw new UnsupportedOperationException(description + value);
    }
}
