/*
 * Holds two constant lists of sticker group names.
 */
package com.samsung.android.calendar;

import android.provider.BaseColumns;

/**
 * Sec extensions for CalendarContract.
 */
public final class CalendarContractSec {
    /**
     * Sticker group names
     */
    public static final class Stickers implements BaseColumns {
        /**
         * The fourteen current group names.
         */
        public static final String[] STICKER_GROUPS = {
                "Event", "Highlight", "Activity", "Emotion", "Food", "Leisure", "Nature",
                "Objects", "People", "Background", "Anniversary", "Emphasize", "Life", "Person"
        };

        /**
         * Starts with the six group prefixes that StickerUpgradeNameMap keys use (Event through
         * Common), then adds eight current groups. The last four current names are left out.
         */
        public static final String[] STICKER_GROUPS_UPG = {
                "Event", "Highlight", "Todo", "Appointment", "SportsLeisure", "Common", "Activity",
                "Emotion", "Food", "Leisure", "Nature", "Objects", "People", "Background"
        };
    }
}
