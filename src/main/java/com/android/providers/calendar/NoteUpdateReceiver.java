/*
 * Keeps the lock flag of note rows in step with a lock-info broadcast by setting the locked column
 * of every notes row whose filepath equals the given file name.
 */
package com.android.providers.calendar;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;

public class NoteUpdateReceiver extends BroadcastReceiver {
    /**
     * Resolves to the notes path under the calendar provider's authority.
     */
    static final Uri NOTES_CONTENT_URI = Uri.withAppendedPath(
            CalendarContract.CONTENT_URI, "notes");

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Bundle extra = intent.getExtras();
        ContentResolver cr = context.getContentResolver();
        if ("com.samsung.intent.action.SNOTE_UPDATE_LOCK_INFO".equals(action)) {
            if (extra != null) {
                String filepath = extra.getString("SnbFileName");
                // getBoolean returns false when the key is absent, so a broadcast without the flag
                // clears the lock.
                Boolean locked = extra.getBoolean("SnbFileLock");
                if (filepath != null && locked != null) {
                    ContentValues cv = new ContentValues();
                    cv.put("locked", locked);
                    String[] args = {
                        filepath
                    };
                    cr.update(NOTES_CONTENT_URI, cv, "filepath =?", args);
                }
            }
        }
    }
}
