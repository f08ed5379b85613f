/*
 * Shows the non-cancelable account dialog for BlockedDialogActivity and closes that activity
 * whichever button is pressed. The positive button first starts the system flow to add an account;
 * both buttons mark the host as dismissed, dismiss the dialog and finish the host. The host must
 * be a BlockedDialogActivity, since onClick casts to it.
 */
package com.amazon.kcp.pim.commonui;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

public class BlockedDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {    
        Context context = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.blocked_dialog_title_account);
        builder.setIconAttribute(android.R.attr.alertDialogIcon);
        builder.setMessage(R.string.blocked_dialog_message_account);
        builder.setPositiveButton(R.string.blocked_dialog_register_account, this);
        builder.setNegativeButton(R.string.blocked_dialog_exit, this); // finish the app
        
        // The back key and outside touches cannot close the dialog, so only the two buttons end
        // it.
        setCancelable(false);
        
        return builder.create();
    }

    public boolean isShowing() {
        // True whenever a dialog object exists, which is not the same as it being on screen.
        return getDialog() != null;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Activity activity = this.getActivity();
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE: {
                ((BlockedDialogActivity) activity).setIsDismissed(true);
                dismiss();
                activity.finish();
                break;
            }
            case DialogInterface.BUTTON_POSITIVE: {
                AccountManager accountManager = AccountManager.get(activity);
                // No callback or handler is given, so the outcome of adding the account is never
                // reported back here.
                accountManager.addAccount("com.amazon.account", null, null, null, activity, null, null); // Add account
                
                ((BlockedDialogActivity) activity).setIsDismissed(true);
                dismiss();
                activity.finish();
                break;
            }
            default:     
                break;
        }
    }
}
