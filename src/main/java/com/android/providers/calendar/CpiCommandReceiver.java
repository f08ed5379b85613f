/*
 * Answers a command broadcast with the calendar database size: onReceive reads the "command"
 * extra, and only the exact string AT+CCALD=SZ triggers sendResponse, which broadcasts the size in
 * kilobytes as a string. onReceive stores its context in mContext first because sendResponse sends
 * through that field.
 */
package com.android.providers.calendar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import android.util.Log;

import java.io.File;

public class CpiCommandReceiver extends BroadcastReceiver {

    private static final String TAG = "CpiCommandReceiver";

    private Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "Received com.samsung.intent.action.BCS_REQUEST");

        mContext = context;
        Bundle extra = intent.getExtras();
        if(extra == null) {
            Log.d(TAG, "There is no extras");
            return;
        }

        String command = extra.getString("command");
        Log.d(TAG, "com.samsung.intent.action.BCS_REQUEST : " + command);
        if("AT+CCALD=SZ".equals(command)) {
            sendResponse();
        } else {
            Log.d(TAG, "Invaild Command : " + command);
        }
    }

    // path : data/data/com.android.providers.calendar/databases
    private String getCalendarDBSize() {
        File file = new File("/data/data/com.android.providers.calendar/databases/calendar.db");
        // Integer division truncates, so 1536 bytes reports "1"; File.length gives 0 for a missing
        // file, which is reported as "0".
        long sizeInKb = file.length() / 1024; // KB
        return String.valueOf(sizeInKb);
    }

    private void sendResponse() {
        Log.d(TAG, "sendResponse()");
        Intent response = new Intent("android.intent.action.BCS_RESPONSE");
        response.putExtra("response", getCalendarDBSize());
        mContext.sendBroadcast(response);
    }
}
