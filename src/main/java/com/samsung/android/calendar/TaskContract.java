package com.samsung.android.calendar;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Task Calendar Provider addition with Tasks URIs.
 */
public final class TaskContract {

    /**
     * Base URI of the calendar provider authority; each nested table URI below appends its own
     * path to this same authority.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.android.calendar");

    /**
     * The TaskAccounts table contains information about task accounts.
     */
    public static class TasksAccounts implements BaseColumns {

        /**
         * The authority string is repeated here rather than built from the base CONTENT_URI; a
         * change to the authority must be made in all four places.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://com.android.calendar"
                + "/TasksAccounts");
    }

    /**
     * Reminders for the tasks.
     */
    public static final class TasksReminders implements BaseColumns {

        public static final Uri CONTENT_URI = Uri.parse("content://com.android.calendar"
                + "/TasksReminders");
    }

    /**
     * URI for the synced tasks.
     */
    public static final class Tasks implements BaseColumns {

        /**
         * The path is "syncTasks", not "Tasks", even though the class is named Tasks.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://com.android.calendar"
                + "/syncTasks");
    }
}
