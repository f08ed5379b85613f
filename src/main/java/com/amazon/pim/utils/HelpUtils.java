/*
 * Opens the help screen by starting an activity for a fixed action with a fixed help-context
 * extra, doing nothing when context is null or no activity handles the action.
 */
package com.amazon.pim.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Helper for invoking the Help application.
 */
public class HelpUtils {

    private static final String TAG = "HelpUtils";

    public static final String EXTRA_HELP_CONTEXT = "ApplicationHelpContext";
    public static final String HELP_ACTION = "com.amazon.kindle.otter.csapp.ACTION_LAUNCH_CS_APP";
    public static final String APPLICATION_HELP_CONTEXT = "AmazonEmail";

    /**
     * Launches the Help application
     */
    public static void launchHelp(final Context context) {
        if (context == null) {
            return;
        }

        try {
            final Intent intent = new Intent(HELP_ACTION).putExtra(EXTRA_HELP_CONTEXT, APPLICATION_HELP_CONTEXT);
            context.startActivity(intent);
        } catch (final ActivityNotFoundException ex) {
            // A missing handler is logged rather than thrown, so callers need no try-catch.
            Log.e(TAG, "Unable to find help activity.");
        }
    }
}
