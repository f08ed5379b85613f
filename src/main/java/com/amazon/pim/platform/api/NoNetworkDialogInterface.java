/*
 * Shows a no-connectivity dialog over an Activity and returns the Dialog. The Callback's
 * isDestroying tells the implementation whether the Activity is already going away, and it must be
 * called on the UI thread.
 */
package com.amazon.pim.platform.api;

import android.app.Activity;
import android.app.Dialog;

/** Show No Network Warning Dialog for the devices */
public interface NoNetworkDialogInterface {
    public interface Callback {
        /**
         * Note: must be called from UI thread
         * @return true if calling Activity is no longer available
         */
        boolean isDestroying();
    }
    /**
     * Show No connectivity dialog with ok button to settings and cancel button to exit.
     * @param activity
     * @param callback
     * @return the dialog
     */
    public Dialog showDialog(Activity activity, Callback callback);

}
