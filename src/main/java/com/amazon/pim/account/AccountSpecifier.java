/*
 * Lets an implementer be handed the Android Account to work with.
 */
package com.amazon.pim.account;

import android.accounts.Account;

public interface AccountSpecifier {
    void setAccount(Account account);
}
