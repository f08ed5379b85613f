/*
 * Wraps the MAP account manager behind AccountManagerInterface as a lazily built process-wide
 * singleton. getInstance initializes MAP, creates the helper and grabs the customer attribute
 * store in one locked step; the instance methods then answer registration state, account id and
 * user name, or launch the sign-in UI.
 */
package com.amazon.pim.platform;

import android.app.Activity;
import android.content.Context;

import com.amazon.identity.auth.device.api.CustomerAttributeStore;
import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.identity.auth.device.api.MAPInit;
import com.amazon.identity.auth.device.api.SigninOption;
import com.amazon.pim.platform.api.AccountManagerInterface;

public class AccountManagerHelper implements AccountManagerInterface {
    private static AccountManagerInterface sInstance = null;
    private static CustomerAttributeStore sCustomerAttStore = null;
    private MAPAccountManager mMAPManager;

    private AccountManagerHelper(final Context context) {
        // Uses the application context so the singleton does not keep a caller's activity alive.
        mMAPManager = new MAPAccountManager(context.getApplicationContext());

    }

    public static synchronized AccountManagerInterface getInstance(final Context ctx) {
        if (null == sInstance) {
            // Runs only on the first call, before the first MAPAccountManager is created.
            MAPInit.getInstance(ctx).initialize();
            sInstance = new AccountManagerHelper(ctx);
            sCustomerAttStore = CustomerAttributeStore.getInstance(ctx);
        }

        return sInstance;
    }

    @Override
    public boolean hasAmazonAccount() {
        return mMAPManager.isDeviceRegistered();
    }

    @Override
    public String getAmazonAccountIdentifier() {
        return mMAPManager.getAccount();
    }

    @Override
    public void launchRegisterAccountUI(final Activity activity) {
        mMAPManager.registerAccountWithUI(activity, SigninOption.MyAccountSignin, null, null);
    }

    @Override
    public String getDefaultAmazonUser() {
        // Placeholder string when no real account is available
        return "-";
    }

    @Override
    public String getAmazonUserName() {
      String primaryAccount = getAmazonAccountIdentifier();
      // Null when no account is registered; otherwise reads the value_key entry of the account's
      // username attribute from the store set up in getInstance.
      return primaryAccount == null ? null : sCustomerAttStore.peekAttribute(primaryAccount,
          "com.amazon.dcp.sso.property.username").getString(CustomerAttributeStore.VALUE_KEY);
    }
}
