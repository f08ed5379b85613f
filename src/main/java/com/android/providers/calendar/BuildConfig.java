package com.android.providers.calendar;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
