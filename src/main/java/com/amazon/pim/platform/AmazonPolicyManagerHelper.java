/*
 * Reads device policy to decide whether the browser is blocked and, if so, launches the
 * device-admin prompt for it. Also marks device-admin intents for silent activation. A single
 * lazily created instance keeps the context given on first use.
 */
package com.amazon.pim.platform;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.amazon.pim.platform.api.AmazonPolicyManagerInterface;
import com.amazon.policy.AmazonPolicyManager;
import com.amazon.policy.Policy;
import com.amazon.policy.PolicyAttribute;

public class AmazonPolicyManagerHelper implements AmazonPolicyManagerInterface {
    private static AmazonPolicyManagerInterface sInstance = null;
    /**
     * Package name looked up in the disabled-apps policy attribute.
     */
    private static final String BROWSER_PACKAGE = "com.amazon.cloud9";
    private Context mContext;

    public static synchronized AmazonPolicyManagerInterface getInstance(final Context context) {
        if (sInstance == null) {
            sInstance = new AmazonPolicyManagerHelper(context);
        }
        return sInstance;
    }

    private AmazonPolicyManagerHelper(final Context context) {
        mContext = context;
    }

    @Override
    public void grantDeviceAdmin(final Intent intent) {
        // Only adds the extra; the caller still has to start the intent.
        intent.putExtra(AmazonPolicyManager.EXTRA_SILENT_ACTIVATION, true);
    }

    @Override
    public boolean runBrowserBlockCheck() {
        boolean ret = false;
        // A new policy manager is created on every check, so each call reads the current policy.
        Policy policy = AmazonPolicyManager.newInstance(mContext).getPolicy(
                "POLICY_AMZN_APPS");

        if (policy != null){
            PolicyAttribute attribute = policy.getAttribute("DISABLED_APPS");

            // True is returned only when the browser package is listed as disabled and the prompt
            // has been started; a missing policy or attribute gives false.
            if (attribute != null && attribute.contains(BROWSER_PACKAGE)) {
                Intent prompt =
                    policy.getIntentForDeviceAdmin("DISABLED_APPS", new String[] {BROWSER_PACKAGE});
                mContext.startActivity(prompt);
                ret = true;
            }
        }
        return ret;
    }

    @Override
    public void setPasswordPolicyNumericComplex(final ComponentName admin, final boolean isNumericComplex) {
    }
}
