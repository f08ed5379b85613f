/*
 * Robolectric tests of BlockedDialogActivity's screen and of its static gate
 * checkAndShowBlockedDialog. The screen tests build the activity, idle the main looper so the
 * dialog is up, then read the latest AlertDialog's texts and click its buttons; a shadow
 * AccountManager records the account type that the register button asks for. The gate test runs
 * three rounds through one TestBlockable: no account, then an account with the parental settings
 * blocking, then those settings cleared, checking the stored states, the activity the caller
 * starts and whether it finishes. The account helper's singleton is cleared by reflection before
 * and after each test, so account state does not carry over.
 */
package com.amazon.kcp.pim.commonui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.amazon.pim.platform.AccountManagerHelper;
import com.amazon.pim.utils.AmazonDeviceRegistrationState;
import com.amazon.pim.utils.AppParentalControlState;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAccountManager;
import org.robolectric.shadows.ShadowAlertDialog;

/** The blocked dialog screen and the gate that the library's callers run. */
@RunWith(RobolectricTestRunner.class)
public class BlockedDialogActivityTest {
    /**
     * The application context resolves the expected strings and reaches the account manager and
     * the secure settings that the gate reads.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();

    /** Keeps the states as a caller's application does. */
    private static class TestBlockable implements BlockedDialogActivity.Blockable {
        /**
         * Both fields start UNKNOWN and are written by the gate through the setters; the test
         * reads them directly to see what it stored.
         */
        AppParentalControlState mParental = AppParentalControlState.UNKNOWN;
        AmazonDeviceRegistrationState mRegistration = AmazonDeviceRegistrationState.UNKNOWN;

        public AppParentalControlState getAppParentalControlState() { return mParental; }
        public void setAppParentalControlState(final AppParentalControlState s) { mParental = s; }
        public AmazonDeviceRegistrationState getAmazonDeviceRegistrationState() { return mRegistration; }
        public void setAmazonDeviceRegistrationState(final AmazonDeviceRegistrationState s) { mRegistration = s; }
    }

    private ActivityController<BlockedDialogActivity> mScreen;

    /**
     * setup() drives the activity to resumed; the instance goes back through the one-element array
     * because the method returns the dialog, and idling the main looper runs posted work so the
     * dialog exists before getLatestDialog is read.
     */
    private AlertDialog startScreen(final Activity[] activity) {
        mScreen = Robolectric.buildActivity(BlockedDialogActivity.class).setup();
        activity[0] = mScreen.get();
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /**
     * Idling after the click lets work that the click posts, such as finishing, run before the
     * caller asserts.
     */
    private void click(final AlertDialog dialog, final int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void screenShowsTheAccountDialogAndExitFinishes() {
        final Activity[] activity = new Activity[1];
        final AlertDialog dialog = startScreen(activity);
        assertTrue(dialog.isShowing());
        assertEquals(mContext.getString(R.string.blocked_dialog_title_account),
                shadowOf(dialog).getTitle().toString());
        assertEquals(mContext.getString(R.string.blocked_dialog_message_account),
                shadowOf(dialog).getMessage().toString());
        assertEquals(mContext.getString(R.string.blocked_dialog_register_account),
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(mContext.getString(R.string.blocked_dialog_exit),
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        // Paused and resumed with the dialog up, the screen keeps that one dialog.
        mScreen.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame shows that resuming reused the dialog rather than building a second one.
        assertSame(dialog, ShadowAlertDialog.getLatestDialog());
        assertTrue(dialog.isShowing());

        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        // isFinishing is enough: the click only asks the activity to finish, and the controller
        // does not move it on to destroyed.
        assertTrue(activity[0].isFinishing());
    }

    /** Records the account type that the add-account flow is asked for. */
    @Implements(AccountManager.class)
    public static class RecordingAccountManager extends ShadowAccountManager {
        /**
         * Static because Robolectric creates the shadow itself; the test reads the value after the
         * click.
         */
        static String sAddedType;

        @Implementation
        @Override
        protected AccountManagerFuture<Bundle> addAccount(final String accountType,
                final String authTokenType, final String[] requiredFeatures, final Bundle options,
                final Activity activity, final AccountManagerCallback<Bundle> callback,
                final Handler handler) {
            // The type is recorded before delegating, so the shadow's own addAccount behaviour
            // still runs.
            sAddedType = accountType;
            return super.addAccount(accountType, authTokenType, requiredFeatures, options,
                    activity, callback, handler);
        }
    }

    @Test
    @Config(shadows = RecordingAccountManager.class)
    public void registerAsksForAnAmazonAccountAndFinishes() {
        final Activity[] activity = new Activity[1];
        click(startScreen(activity), DialogInterface.BUTTON_POSITIVE);
        // The register button must request the same account type that the gate test later adds to
        // count as registered.
        assertEquals("com.amazon.account", RecordingAccountManager.sAddedType);
        assertTrue(activity[0].isFinishing());
    }

    /** The account helper is a process-wide singleton: each test starts and leaves it unset. */
    @Before
    @After
    public void forgetTheAccountHelper() throws ReflectiveOperationException {
        // Reflection clears the field to null, so a helper built against one test's accounts is
        // not reused by the next.
        final Field instance = AccountManagerHelper.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void gateBlocksUnregisteredThenParentalControlledThenLetsPass() {
        final TestBlockable app = new TestBlockable();
        // A plain Activity is the caller, so the intent it is asked to start and its finishing can
        // be read through its shadow.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // With both states UNKNOWN the gate looks them up; Robolectric's account manager holds no
        // accounts yet, so it stores UNREGISTERED, starts the blocked screen and finishes the
        // caller.
        BlockedDialogActivity.checkAndShowBlockedDialog(caller, app,
                AppParentalControlState.UNKNOWN, AmazonDeviceRegistrationState.UNKNOWN);
        assertEquals(AmazonDeviceRegistrationState.UNREGISTERED, app.mRegistration);
        assertEquals(BlockedDialogActivity.class.getName(),
                shadowOf(caller).getNextStartedActivity().getComponent().getClassName());
        assertTrue(caller.isFinishing());

        // An account of the requested type makes the device registered; the two secure settings
        // written next make the parental check report BLOCKED, so the gate starts the settings
        // access check rather than the blocked screen.
        AccountManager.get(mContext).addAccountExplicitly(
                new Account("reader@example.com", "com.amazon.account"), null, null);
        Settings.Secure.putInt(mContext.getContentResolver(), "global_control_pin_on", 1);
        Settings.Secure.putInt(mContext.getContentResolver(),
                "global_control_permission.content.messaging", 0);
        // A fresh caller is built for each round because the previous one is already finishing.
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        BlockedDialogActivity.checkAndShowBlockedDialog(caller, app,
                AppParentalControlState.UNKNOWN, AmazonDeviceRegistrationState.UNKNOWN);
        assertEquals(AmazonDeviceRegistrationState.REGISTERED, app.mRegistration);
        assertEquals(AppParentalControlState.BLOCKED, app.mParental);
        assertEquals("com.lab126.settings.CHECK_ACCESS",
                shadowOf(caller).getNextStartedActivity().getAction());
        assertTrue(caller.isFinishing());

        // Clearing only the pin setting is enough for the gate to let the app through.
        Settings.Secure.putInt(mContext.getContentResolver(), "global_control_pin_on", 0);
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Passing the stored REGISTERED and BLOCKED instead of UNKNOWN shows that a stored BLOCKED
        // is checked again: the gate stores UNBLOCKED, starts nothing and leaves the caller
        // running.
        BlockedDialogActivity.checkAndShowBlockedDialog(caller, app,
                app.mParental, app.mRegistration);
        assertEquals(AppParentalControlState.UNBLOCKED, app.mParental);
        assertNull(shadowOf(caller).getNextStartedActivity());
        assertFalse(caller.isFinishing());
    }
}
