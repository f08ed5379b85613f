/*
 * Stand-in for the MAP sign-in SDK's account manager (com.amazon.identity.auth.device.api), which
 * is not served by any registry. It is backed by the host's AccountManager: the device is
 * registered while an account of type com.amazon.account exists, and that account is the one
 * reported.
 */
package com.amazon.identity.auth.device.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class MAPAccountManager {
    public static final String ACCOUNT_TYPE = "com.amazon.account";

    private final AccountManager mAccountManager;

    public MAPAccountManager(final Context context) {
        mAccountManager = AccountManager.get(context);
    }

    public boolean isDeviceRegistered() {
        return getAccount() != null;
    }

    /** Name of the first com.amazon.account account, or null when there is none. */
    public String getAccount() {
        final Account[] accounts = mAccountManager.getAccountsByType(ACCOUNT_TYPE);
        return accounts.length == 0 ? null : accounts[0].name;
    }

    /** Starts the host's add-account flow for com.amazon.account from the given activity. */
    public void registerAccountWithUI(final Activity activity, final SigninOption option,
            final Bundle options, final Object callback) {
        mAccountManager.addAccount(ACCOUNT_TYPE, null, null, options, activity, null, null);
    }
}
