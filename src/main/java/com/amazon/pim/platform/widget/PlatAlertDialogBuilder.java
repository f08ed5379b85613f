/*
 * Exposes the platform alert dialog builder under this name, passing the context and an optional
 * theme straight to it.
 */
package com.amazon.pim.platform.widget;

import android.app.AlertDialog;
import android.content.Context;

public class PlatAlertDialogBuilder extends AlertDialog.Builder{

    public PlatAlertDialogBuilder(Context context) {
        super(context);
    }

    public PlatAlertDialogBuilder(Context context, int theme) {
        super(context, theme);
    }



}
