package com.amazon.pim.utils;

/**
 * Interface representing sync constants used by sync operations.
 */
public interface SyncConstants {
    /**
     * Long interval between calendar background syncs.
     */
    int CALENDAR_LONG_INTERVAL_SECONDS = 6 * 60 * 60; // 6 hours

    /**
     * Short interval between calendar background syncs.
     */
    int CALENDAR_SHORT_INTERVAL_SECONDS = 30 * 60; // 30 minutes

    /**
     * Interval between contacts background syncs.
     */
    int CONTACTS_INTERVAL_SECONDS = 30 * 60; // 30 minutes
}
