/*
 * Stand-in for the MAP sign-in SDK's customer attribute store (com.amazon.identity.auth.device.api),
 * which is not served by any registry. Attributes are the user data that the host's AccountManager
 * keeps on the com.amazon.account account of that name.
 */
package com.amazon.identity.auth.device.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;

public final class CustomerAttributeStore {
    public static final String VALUE_KEY = "value_key";

    private final AccountManager mAccountManager;

    private CustomerAttributeStore(final Context context) {
        mAccountManager = AccountManager.get(context);
    }

    public static CustomerAttributeStore getInstance(final Context context) {
        return new CustomerAttributeStore(context);
    }

    /** A Bundle holding the account's user data for key under value_key (null when unset). */
    public Bundle peekAttribute(final String account, final String key) {
        final Bundle result = new Bundle();
        result.putString(VALUE_KEY, mAccountManager.getUserData(
                new Account(account, MAPAccountManager.ACCOUNT_TYPE), key));
        return result;
    }
}
