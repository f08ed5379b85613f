/*
 * On each broadcast received, logs it, asks the shared CalendarProvider2 instance to refresh the
 * calendar home items, and then reports an OK result to the sender.
 */
package com.android.providers.calendar;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

// Receives the alarm that triggers a refresh of the calendar home items
public class CalendarHomeItemsBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = CalendarHomeItemsBroadcastReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.i(TAG, "ALARM: Updating Calendar Hero widget");
        CalendarProvider2.getInstance().updateCalendarHomeItems(false);
        // The OK result code is what the sender receives back when the broadcast is sent as an
        // ordered broadcast.
        setResultCode(Activity.RESULT_OK);
    }
}
