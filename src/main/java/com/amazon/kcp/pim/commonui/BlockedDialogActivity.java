/*
 * Decides whether the app may run and, when it may not, replaces the calling activity with a
 * blocking screen. The static check resolves the account registration state, then the parental
 * control state, saving newly learned values through the Blockable application, and launches
 * either this activity or the parental control settings before finishing the caller. As an
 * activity it shows BlockedDialogFragment and remembers across recreation whether the user
 * dismissed it; the fragment sets that flag through setIsDismissed.
 */
package com.amazon.kcp.pim.commonui;

import android.app.Activity;
import android.app.Application;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.provider.GlobalControlSettingsProvider;

import com.amazon.pim.platform.AccountManagerHelper;
import com.amazon.pim.utils.AmazonDeviceRegistrationState;
import com.amazon.pim.utils.AppParentalControlState;

public final class BlockedDialogActivity extends Activity {
    private static final String KEY_IS_DISMISSED = "IsDismissed";
    
    /**
     * Reason codes passed to launchBlockedDialogActivity to pick what is started.
     */
    public static final int ACCOUNT_NOT_REGISTERED = 0;
    public static final int PARENTAL_CONTROL = 1;
    private static final String BLOCKED_DIALOG_TAG = "BlockedDialogTag";
    /**
     * Set by BlockedDialogFragment when a button is pressed, and kept in the saved state so a
     * recreated activity finishes instead of showing the dialog again.
     */
    private boolean mIsDismissed;

    /**
     * Checks the Amazon account registration and the parental control state, resolving
     * unknown states and storing them in the application, and launches the blocked dialog
     * or the parental control settings when blocked.
     * 
     * @param activity Activity as context to launch the Blocked Dialog
     * @param app application that can persist the access control states and Amazon account state.
     * @param appParentalControlState last known parental control state
     * @param amazonDeviceRegistrationState last known Amazon account registration state
     */
    public static void checkAndShowBlockedDialog(Activity activity, Blockable app, 
            AppParentalControlState appParentalControlState, 
            AmazonDeviceRegistrationState amazonDeviceRegistrationState) {

        // An UNKNOWN state is resolved once by looking for an account and stored in the app, so
        // later calls can pass the stored value and skip the lookup.
        if (amazonDeviceRegistrationState == AmazonDeviceRegistrationState.UNKNOWN) {
            amazonDeviceRegistrationState = AccountManagerHelper.getInstance(activity).hasAmazonAccount() 
                    ? AmazonDeviceRegistrationState.REGISTERED : AmazonDeviceRegistrationState.UNREGISTERED;
            app.setAmazonDeviceRegistrationState(amazonDeviceRegistrationState);
        }
        
        // Registration is checked first; parental controls are consulted only on a registered
        // device.
        if (amazonDeviceRegistrationState == AmazonDeviceRegistrationState.UNREGISTERED) {
            launchBlockedDialogActivity(activity, ACCOUNT_NOT_REGISTERED);
        } else {
            // A stored BLOCKED is read again on every call, so a device whose permission was
            // granted since becomes UNBLOCKED; a stored UNBLOCKED is kept without a new read.
            if (appParentalControlState == AppParentalControlState.UNKNOWN
                    || appParentalControlState == AppParentalControlState.BLOCKED) {
                
                GlobalControlSettingsProvider settingsProvider = new GlobalControlSettingsProvider(activity);                
                
                // With the PIN off the app counts as unblocked whatever the permission value; with
                // it on, the permission value alone decides.
                if (settingsProvider.isPINOn()) {
                    boolean isMessagingAllowed = settingsProvider.getPermissionValue("content.messaging");
                    appParentalControlState = isMessagingAllowed ? AppParentalControlState.UNBLOCKED : AppParentalControlState.BLOCKED;
                } else {
                    appParentalControlState = AppParentalControlState.UNBLOCKED;
                }            

                // Stored before acting on it so the next call starts from the updated value.
                app.setAppParentalControlState(appParentalControlState);
                
            } 
            
            if (appParentalControlState == AppParentalControlState.BLOCKED) {
                launchBlockedDialogActivity(activity, PARENTAL_CONTROL);
            } 
        }
    }
    
    private static void launchBlockedDialogActivity(Activity activity, int blockedReason) {
        switch (blockedReason) {
            case ACCOUNT_NOT_REGISTERED: {
                // Start activity to show the blocked dialog that prompts user
                // to register an account
                Intent blockedIntent = new Intent(activity, BlockedDialogActivity.class);
                // setFlags replaces any flags first, then the two task-reset flags are added on
                // top.
                blockedIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                blockedIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                blockedIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                activity.startActivity(blockedIntent);
                break;
            }
            
            case PARENTAL_CONTROL: {
                activity.startActivity(parentalControlsSettingsIntent());
                break;
            }
            
            // An unrecognized reason starts nothing, but the caller is still finished below.
            default: {
                break;
            }
        }
        
        // The caller is finished in every case, so the blocked app leaves its own screen behind.
        if (!activity.isFinishing()) {
            activity.finish();
        }        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mIsDismissed = savedInstanceState.getBoolean(KEY_IS_DISMISSED, false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_IS_DISMISSED, mIsDismissed);
    }

    @Override
    protected void onResume() {
        super.onResume();
        
        // finish once the device is registered
        Application application = getApplication();
        // The registration state is read only when the application implements Blockable; otherwise
        // this step is skipped.
        if (application instanceof Blockable) {
            AmazonDeviceRegistrationState state = ((Blockable) application).getAmazonDeviceRegistrationState();
            if(state == AmazonDeviceRegistrationState.REGISTERED) {
                finish();
                return;
            } 
        }
        
        // A dismissed dialog closes the activity, which covers recreation after the user has
        // already answered.
        if (isDialogDismissed()) {
            finish();
        } else {
            showBlockedDialog();
        }
    }
    
    private void showBlockedDialog() {
        FragmentManager fm = getFragmentManager();
        // An existing fragment under the same tag is looked up first, so a recreated or resumed
        // activity keeps the one it has and does not add it again.
        BlockedDialogFragment dialog = (BlockedDialogFragment) fm.findFragmentByTag(BLOCKED_DIALOG_TAG);
        if (dialog == null) {
            dialog = new BlockedDialogFragment();
            dialog.show(fm, BLOCKED_DIALOG_TAG);
        }
    }
    
    /**
     * @return {@link Intent} for launching parental control settings. The
     *  Intent starts Activity based on protect content setting.
     */
    public static Intent parentalControlsSettingsIntent() {
        // Builds the intent for the settings screen that checks this content permission, limited
        // to a single target package.
        Intent settingsIntent = new Intent("com.lab126.settings.CHECK_ACCESS");
        settingsIntent.putExtra("com.lab126.settings.PERMISSION_NAME", "protect.settings.content_libraries");
        settingsIntent.putExtra("com.lab126.settings.PERMISSION_LIBRARY_NAME", "content.messaging");
        settingsIntent.setPackage("com.lab126.parentalcontrols");
        return settingsIntent;
    }

    private boolean isDialogDismissed() {
        return mIsDismissed;
    }
    
    /**
     * Sets whether the blocked dialog has been dismissed.
     * @param isDismissed state
     */
    public void setIsDismissed(boolean isDismissed) {
        // Called by BlockedDialogFragment just before it finishes this activity.
        mIsDismissed = isDismissed;
    }   
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    
    /**
     * Implemented by the application to hold the last known states between calls to
     * checkAndShowBlockedDialog.
     */
    public interface Blockable {
        public AppParentalControlState getAppParentalControlState();
        void setAppParentalControlState(AppParentalControlState appParentalControlState);
        public AmazonDeviceRegistrationState getAmazonDeviceRegistrationState();
        public void setAmazonDeviceRegistrationState(AmazonDeviceRegistrationState state);    
    }
}
