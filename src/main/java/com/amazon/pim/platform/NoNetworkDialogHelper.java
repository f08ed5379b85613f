/*
 * Shows a no-Wi-Fi dialog over the given activity and returns it already showing. However the
 * dialog is dismissed, the activity is finished too.
 */
package com.amazon.pim.platform;

import amazon.dialog.AmazonNoWifiDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.amazon.pim.platform.api.NoNetworkDialogInterface;

public class NoNetworkDialogHelper implements NoNetworkDialogInterface {
    private static final NoNetworkDialogInterface sInstance = new NoNetworkDialogHelper();

    public final static NoNetworkDialogInterface getInstance() {
        return sInstance;
    }

    @Override
    public Dialog showDialog(final Activity activity, final NoNetworkDialogInterface.Callback callback) {
        final Dialog dialog = new AmazonNoWifiDialog(activity);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Skips finishing when the callback says the activity is being destroyed or the
                // activity is already finishing, so finish is not requested during teardown.
                if (!callback.isDestroying() && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        });

        dialog.show();
        return dialog;
    }
}
