/*
 * Marks a task complete or incomplete when a status-changed broadcast names the calendar app's
 * main activity, writing the new state and the current time to that task's row in the task
 * provider.
 */
package com.android.providers.calendar;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.samsung.android.calendar.TaskContract;

import java.util.Date;

public class FinderUpdateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Bundle extra = intent.getExtras();
        ContentResolver cr = context.getContentResolver();
        ComponentName calendarApp = new ComponentName("com.android.calendar", "com.android.calendar.AllInOneActivity");

        if ("com.samsung.intent.action.FINDO_ITEM_STATUS_CHANGED".equals(action)) {
            if ((extra != null) && extra.containsKey("component")) {
                // The "component" extra must be a ComponentName equal to the one built above; any
                // other value or activity is ignored.
                if (calendarApp.equals(extra.get("component"))) {
                    String id = extra.getString("id");
                    // A missing "value" reads as false and sets complete to 0; "id" must parse as
                    // an int, otherwise parseInt throws.
                    boolean checked = extra.getBoolean("value");

                    ContentValues cv = new ContentValues();
                    cv.put("complete", checked ? 1 : 0);
                    // The completion time is stamped on every change, including unchecking.
                    cv.put("date_completed",
                            new Date().getTime()); // now
                    Uri uri = ContentUris.withAppendedId(TaskContract.Tasks.CONTENT_URI,
                            Integer.parseInt(id));
                    cr.update(uri, cv, null, null);
                }
            }
        }
    }
}
