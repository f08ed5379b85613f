/*
 * Looks up accounts through AccountManagerDelegate: a stored display name, the accounts of fixed
 * sets of types, and the type of the account whose name matches an email address. Lists are built
 * by querying each type in turn and joining the results in that order. An empty array means there
 * is no account of any listed type.
 */
package com.amazon.pim.utils;

import android.accounts.Account;
import android.content.Context;
import android.text.TextUtils;

import com.amazon.pim.util.AccountManagerTypes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GamsAccountUtils {
    public static final String ACCOUNT_DISPLAY_NAME = "account_display_name";
    public static final String ACCOUNT_ID = "account_id";

    /**
     * Get display name of the given account.
     * Return null if the account is invalid or if display name does not exist
     *
     * @param context Context
     * @param account Account
     * @return displayName
     */
    public static final String getDisplayName(final Context context, final Account account) {
        String displayName = null;
        if (account != null) {
            AccountManagerDelegate accountManager = AccountManagerDelegate.get(context);
            // Null when the account has no value stored under ACCOUNT_DISPLAY_NAME, as well as
            // when account is null.
            displayName = accountManager.getUserData(account, ACCOUNT_DISPLAY_NAME);
        }
        return displayName;
    }

    /**
     * Returns all non-EAS accounts registered with AccountManager.
     * @param context Context
     * @return an array of Accounts
     */
    public static final Account[] getNonEasAccounts(final Context context) {
        AccountManagerDelegate accountManager = AccountManagerDelegate.get(context);

        List<Account> all = new ArrayList<Account>();
        // This order sets the order of the returned array: all accounts of the first type come
        // before any of the second.
        final String[] nonEasAccountTypes = {"com.android.email", "com.amazon.pim.yahoo", "com.amazon.pim.account.google"};
        for (String accountType : nonEasAccountTypes) {
            Account[] accounts = accountManager.getAccountsByType(accountType);
            all.addAll(Arrays.asList(accounts));
        }
        return all.toArray(new Account[0]);
    }

    /**
     * Returns all EAS accounts registered with AccountManager.
     * @param context Context
     * @return an array of Accounts
     */
    public static final Account[] getEasAccounts(final Context context) {
        AccountManagerDelegate accountManager = AccountManagerDelegate.get(context);
        return accountManager.getAccountsByType("com.android.exchange");
    }

    /**
     * @param context Context
     * @return an array of Accounts
     */
    public static final Account[] getAllAccounts(final Context context) {
        AccountManagerDelegate accountManager = AccountManagerDelegate.get(context);

        List<Account> all = new ArrayList<Account>();
        // Same joining as getNonEasAccounts but over AccountManagerTypes.LIST, so the result
        // covers whatever types that list holds.
        for (String accountType : AccountManagerTypes.LIST) {
            Account[] accounts = accountManager.getAccountsByType(accountType);
            all.addAll(Arrays.asList(accounts));
        }
        return all.toArray(new Account[0]);
    }

    public static final String getAccountType(Context context, String emailAddress) {
        // Returned unchanged when emailAddress is null or no account name matches.
        String type = "invalid_type";
        String lowercase;
        if (null != emailAddress) {
            // The labelled block lets the first match leave both the loop and the block at once;
            // later accounts with the same name are never checked.
            DEFAULT_BLOCK : {
                lowercase = emailAddress.toLowerCase();
                Account[] accounts = getAllAccounts(context);
                for (Account account : accounts) {
                    // Both sides are lowercased, so names that differ only in letter case count as
                    // equal.
                    if (TextUtils.equals(lowercase, account.name.toLowerCase())) {
                        type = account.type;
                        break DEFAULT_BLOCK;
                    }
                }
            }
        }
        return type;
    }
}
