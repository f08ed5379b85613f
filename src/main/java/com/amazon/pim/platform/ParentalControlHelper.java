/*
 * Reports whether this app is blocked by parental controls. It checks whether the app's own
 * package name is in the disabled-apps attribute of the apps policy, read through the policy
 * manager. One instance is kept per process and holds the application context. It also supplies a
 * fixed intent, built once when the class loads, that opens the device-admin settings for that
 * policy with the email, calendar and contacts packages.
 */
package com.amazon.pim.platform;

import android.content.Context;
import android.content.Intent;

import com.amazon.pim.platform.api.ParentalControlInterface;
import com.amazon.policy.AmazonPolicyManager;
import com.amazon.policy.Policy;
import com.amazon.policy.PolicyAttribute;

public class ParentalControlHelper implements ParentalControlInterface {

    private static ParentalControlInterface sInstance;
    private final Context mContext;
    private final AmazonPolicyManager mPolicyManager;

    private static final String CAL_PKG = "com.android.calendar";
    private static final String CONTACT_PKG = "com.android.contacts";
    private static final String EMAIL_PKG = "com.android.email";

    /**
     * Intent opening the device admin settings for the disabled apps policy of the PIM apps.
     */
    private static final Intent PARENTAL_CONTROLS_INTENT = Policy
            .newPolicy("POLICY_AMZN_APPS")
            .getIntentForDeviceAdmin("DISABLED_APPS",
                                     new String[] { EMAIL_PKG, CAL_PKG, CONTACT_PKG});

    ParentalControlHelper(Context context) {
        mContext = context.getApplicationContext();
        mPolicyManager = AmazonPolicyManager.newInstance(mContext);
    }

    public synchronized static ParentalControlInterface getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ParentalControlHelper(context);
        }
        return sInstance;
    }

    @Override
    public Intent getParentalControlsSettingsIntent() {
        // Returns the same static Intent object every time, so extras or flags a caller adds stay
        // there for later callers.
        return PARENTAL_CONTROLS_INTENT;
    }

    @Override
    public ParentalControlInterface.AppParentalControlState getParentalControlState() {
        // The policy is read again on every call, so a change shows up without a restart. A
        // missing policy or attribute counts as unblocked.
        Policy pcPolicy = mPolicyManager.getPolicy("POLICY_AMZN_APPS");
        if (pcPolicy != null) {
            PolicyAttribute disabledAppsAttr = pcPolicy.getAttribute("DISABLED_APPS");
            // Checks only this app's own package name; the three packages in the settings intent
            // play no part here.
            if (disabledAppsAttr != null && disabledAppsAttr.contains(mContext.getPackageName())) {
                return AppParentalControlState.BLOCKED;

            }
        }

        return AppParentalControlState.UNBLOCKED;
    }

    @Override
    public ParentalControlInterface.AppParentalControlState getParentalControlState(Intent intent) {
        // The intent is ignored; the result is the same as the no-argument form.
        return getParentalControlState();
    }
}
