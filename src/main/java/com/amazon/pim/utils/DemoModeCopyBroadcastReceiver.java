/*
 * Copies demo-mode content into the app: a broadcast whose data names a zip archive (a file URI or
 * a plain path) has that archive extracted by ZipExtract into the app's data folder. A broadcast
 * without data does nothing. Apps reuse it through a manifest-declared subclass.
 */
package com.amazon.pim.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;

public class DemoModeCopyBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "DemoModeCopyBroadcastReceiver";

    public DemoModeCopyBroadcastReceiver() {
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final Uri data = intent.getData();
        if (data == null || data.getPath() == null) {
            Log.w(TAG, "No archive named in the broadcast");
            return;
        }
        // ZipExtract joins entry names to the destination directly, so it ends with a separator.
        ZipExtract.extract(data.getPath(), context.getApplicationInfo().dataDir + File.separator);
    }
}
