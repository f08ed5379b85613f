/*
 * Checks that the host starts CalendarProviderApplication as the app and that AccountManagerHelper
 * answers from the accounts in AccountManager. It also checks that
 * CalendarProviderAccountInformationProvider is created under its authority. Before each test, the
 * helper's static singleton is cleared by reflection, so getInstance builds one for the current
 * test's context.
 */
package com.android.providers.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentProviderClient;
import android.content.Context;

import com.amazon.pim.platform.AccountManagerHelper;
import com.amazon.pim.platform.api.AccountManagerInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** App start and the account-information provider, as the host brings them up. */
@RunWith(RobolectricTestRunner.class)
public class CalendarProviderApplicationTest {
    private final Context mContext = RuntimeEnvironment.getApplication();

    /** The account helper is a process-wide singleton that earlier tests' hosts may hold. */
    @Before
    public void forgetTheAccountHelper() throws ReflectiveOperationException {
        final Field instance = AccountManagerHelper.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        // The field is static, so the target object is null, and setting it to null makes the next
        // getInstance create a new helper.
        instance.set(null, null);
    }

    @Test
    public void appStartAnswersFromTheHostsAccounts() {
        assertTrue(mContext instanceof CalendarProviderApplication);
        final AccountManagerInterface helper = AccountManagerHelper.getInstance(mContext);
        // With no accounts present, the helper reports no account and a null identifier.
        assertFalse(helper.hasAmazonAccount());
        assertNull(helper.getAmazonAccountIdentifier());

        final Account account = new Account("reader@example.com", "com.amazon.account");
        // The same helper instance is asked again after the account is added, so its answers must
        // reflect accounts added after it was made.
        AccountManager.get(mContext).addAccountExplicitly(account, null, null);
        // The user name is expected to come from this user-data key on the account.
        AccountManager.get(mContext).setUserData(account,
                "com.amazon.dcp.sso.property.username", "Reader");
        assertTrue(helper.hasAmazonAccount());
        assertEquals("reader@example.com", helper.getAmazonAccountIdentifier());
        assertEquals("Reader", helper.getAmazonUserName());
    }

    @Test
    public void accountInformationProviderComesUpUnderItsAuthority() {
        final ContentProviderClient client = mContext.getContentResolver()
                .acquireContentProviderClient(
                        "com.android.providers.calendar.CalendarProviderAccountInformationProvider");
        assertNotNull(client);
        // getLocalContentProvider returns the in-process provider object, which lets its class be
        // checked.
        assertTrue(client.getLocalContentProvider()
                instanceof CalendarProviderAccountInformationProvider);
        client.close();
    }
}
