/*
 * Wraps the platform device policy service in an instance that callers fetch with get, so code
 * that sets password, lock, wipe, encryption and camera rules can be pointed at a substitute. get
 * returns the instance installed with injectDelegate when one is set. Otherwise it returns a
 * default built on first use, which looks up the real service once and keeps it for the life of
 * the process. Every instance method passes its arguments straight to the held service and returns
 * its answer unchanged, with no checks, caching or conversion. A subclass made with the
 * no-argument constructor holds no service, so it must override each method it expects to be
 * called.
 */
package com.amazon.pim.utils;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * Delegate overlay for {@link DevicePolicyManager}.
 */
public class DevicePolicyManagerDelegate {

    /**
     * Set once in the context constructor and never reassigned; it is null in instances built with
     * the no-argument constructor, where every inherited method would dereference null.
     */
    private final DevicePolicyManager mDevicePolicyManager;

    /**
     * While non-null this overrides the default for every get call; being static, one injection
     * affects all callers in the process until it is cleared with null.
     */
    private static DevicePolicyManagerDelegate sInjectedDelegate;
    /**
     * The holder is created with the class, but the default delegate inside it is built only on
     * the first get call made while no injection is set.
     */
    private static final DevicePolicyManagerDelegateHolder sHolder = new DevicePolicyManagerDelegateHolder();

    /**
     * Keeps the default delegate apart from the injection, so clearing an injection returns
     * callers to this same cached instance rather than building a new one.
     */
    private static class DevicePolicyManagerDelegateHolder {
        private DevicePolicyManagerDelegate mDelegate;

        /**
         * Only the context of the first call is used to look up the service; later calls return
         * the cached delegate and ignore their context.
         */
        private DevicePolicyManagerDelegate getDelegate(final Context context) {
            if (this.mDelegate == null) {
                this.mDelegate = new DevicePolicyManagerDelegate(context);
            }
            return this.mDelegate;
        }
    }

    /**
     * Injects {@code injectedDelegate} as the delegate returned by {@link #get(Context)}.
     *
     * @param injectedDelegate the delegate to use, or null to fall back to the default one
     */
    public static void injectDelegate(final DevicePolicyManagerDelegate injectedDelegate) {
        // Takes effect on the next get; instances already handed to callers keep their own service
        // reference and are not switched.
        sInjectedDelegate = injectedDelegate;
    }

    /**
     * Lets a subclass exist without a Context or service; the field stays null, so that subclass
     * must override every method it uses.
     */
    protected DevicePolicyManagerDelegate() {
        mDevicePolicyManager = null;
    }

    /**
     * The cast relies on the platform returning a DevicePolicyManager for DEVICE_POLICY_SERVICE;
     * the context itself is not stored.
     */
    protected DevicePolicyManagerDelegate(final Context context) {
        mDevicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
    }

    /**
     * The injection is checked on every call, so an injected delegate wins even after the default
     * has been built; the context matters only when that default is first built.
     */
    public static final DevicePolicyManagerDelegate get(final Context context) {
        return sInjectedDelegate == null ? sHolder.getDelegate(context) : sInjectedDelegate;
    }

    /**
     * Proxy method:
     * @see android.app.admin.DevicePolicyManager#isAdminActive(android.content.ComponentName)
     */
    public boolean isAdminActive(final ComponentName who) {
        // Straight pass-through: the answer comes from the held service, so a substitute can
        // report any admin as active or inactive by overriding this.
        return mDevicePolicyManager.isAdminActive(who);
    }

    /**
     * Proxy method:
     * @see android.app.admin.DevicePolicyManager#getActiveAdmins()
     */
    public List<ComponentName> getActiveAdmins() {
        // The list from the service is handed back as is; this method adds no copy and no
        // empty-list default.
        return mDevicePolicyManager.getActiveAdmins();
    }

    /**
     * Proxy method:
     *
     * @see android.app.admin.DevicePolicyManager#removeActiveAdmin(android.content.ComponentName)
     */
    public void removeActiveAdmin(final ComponentName who) {
        // No return value and no check here that who is currently active; the outcome is left
        // entirely to the service.
        mDevicePolicyManager.removeActiveAdmin(who);
    }

    /**
     * Proxy method:
     *
     * @see android.app.admin.DevicePolicyManager#hasGrantedPolicy(android.content.ComponentName, int)
     */
    public boolean hasGrantedPolicy(final ComponentName admin, final int usesPolicy) {
        // usesPolicy is forwarded as the raw int the caller chose; no mapping between policy
        // identifiers happens here.
        return mDevicePolicyManager.hasGrantedPolicy(admin, usesPolicy);
    }

    /**
     * Proxy method:
     *
     * @see android.app.admin.DevicePolicyManager#setPasswordQuality(android.content.ComponentName, int)
     */
    public void setPasswordQuality(final ComponentName admin, final int quality) {
        // Like the other setters in this class, the int goes through unvalidated, so any range
        // check or clamping is whatever the service applies.
        mDevicePolicyManager.setPasswordQuality(admin, quality);
    }

    /**
     * Proxy method:
     *
     * @see android.app.admin.DevicePolicyManager#getPasswordQuality(android.content.ComponentName)
     */
    public int getPasswordQuality(final ComponentName admin) {
        return mDevicePolicyManager.getPasswordQuality(admin);
    }

    /**
     * Proxy method:
     *
     * @see android.app.admin.DevicePolicyManager#setPasswordMinimumLength(android.content.ComponentName, int)
     */
    public void setPasswordMinimumLength(final ComponentName admin, final int length) {
        // The minimum-count setters from here down all forward length unchanged, even where it
        // means a count of one character class rather than a total length.
        mDevicePolicyManager.setPasswordMinimumLength(admin, length);
    }

    /**
     * Proxy method:
     *
     * @see android.app.admin.DevicePolicyManager#getPasswordMinimumLength(android.content.ComponentName)
     */
    public int getPasswordMinimumLength(final ComponentName admin) {
        return mDevicePolicyManager.getPasswordMinimumLength(admin);
    }

    /**
     * Proxy method:
     *
     * @see android.app.admin.DevicePolicyManager#setPasswordMinimumUpperCase(android.content.ComponentName, int)
     */
    public void setPasswordMinimumUpperCase(final ComponentName admin, final int length) {
        mDevicePolicyManager.setPasswordMinimumUpperCase(admin, length);
    }

    /**
     * Proxy method:
     *
     * @see android.app.admin.DevicePolicyManager#getPasswordMinimumUpperCase(android.content.ComponentName)
     */
    public int getPasswordMinimumUpperCase(final ComponentName admin) {
        return mDevicePolicyManager.getPasswordMinimumUpperCase(admin);
    }

    /**
     * Proxy method:
     *
     * @see android.app.admin.DevicePolicyManager#setPasswordMinimumLowerCase(android.content.ComponentName, int)
     */
    public void setPasswordMinimumLowerCase(final ComponentName admin, final int length) {
        mDevicePolicyManager.setPasswordMinimumLowerCase(admin, length);
    }

    /**
     * Proxy method:
     *
     * @see android.app.admin.DevicePolicyManager#getPasswordMinimumLowerCase(android.content.ComponentName)
     */
    public int getPasswordMinimumLowerCase(final ComponentName admin) {
        return mDevicePolicyManager.getPasswordMinimumLowerCase(admin);
    }

    /**
     * Proxy method:
     *
     * @see android.app.admin.DevicePolicyManager#setPasswordMinimumLetters(android.content.ComponentName, int)
     */
    public void setPasswordMinimumLetters(final ComponentName admin, final int length) {
        mDevicePolicyManager.setPasswordMinimumLetters(admin, length);
    }

    /**
     * Proxy method:
     *
     * @see android.app.admin.DevicePolicyManager#getPasswordMinimumLetters(android.content.ComponentName)
     */
    public int getPasswordMinimumLetters(final ComponentName admin) {
        return mDevicePolicyManager.getPasswordMinimumLetters(admin);
    }

    /**
     * Proxy method:
     *
     * @see android.app.admin.DevicePolicyManager#setPasswordMinimumNumeric(android.content.ComponentName, int)
     */
    public void setPasswordMinimumNumeric(final ComponentName admin, final int length) {
        mDevicePolicyManager.setPasswordMinimumNumeric(admin, length);
    }

    /**
     * Proxy method:
     *
     * @see android.app.admin.DevicePolicyManager#getPasswordMinimumNumeric(android.content.ComponentName)
     */
    public int getPasswordMinimumNumeric(final ComponentName admin) {
        return mDevicePolicyManager.getPasswordMinimumNumeric(admin);
    }

    /**
     * Proxy method:
     *
     * @see android.app.admin.DevicePolicyManager#setPasswordMinimumSymbols(android.content.ComponentName, int)
     */
    public void setPasswordMinimumSymbols(final ComponentName admin, final int length) {
        mDevicePolicyManager.setPasswordMinimumSymbols(admin, length);
    }

    /**
     * Proxy method:
     *
     * @see android.app.admin.DevicePolicyManager#getPasswordMinimumSymbols(android.content.ComponentName)
     */
    public int getPasswordMinimumSymbols(final ComponentName admin) {
        return mDevicePolicyManager.getPasswordMinimumSymbols(admin);
    }

    /**
     * Proxy method:
     *
     * @see android.app.admin.DevicePolicyManager#setPasswordMinimumNonLetter(android.content.ComponentName, int)
     */
    public void setPasswordMinimumNonLetter(final ComponentName admin, final int length) {
        mDevicePolicyManager.setPasswordMinimumNonLetter(admin, length);
    }

    /**
     * Proxy method:
     *
     * @see android.app.admin.DevicePolicyManager#getPasswordMinimumNonLetter(android.content.ComponentName)
     */
    public int getPasswordMinimumNonLetter(final ComponentName admin) {
        return mDevicePolicyManager.getPasswordMinimumNonLetter(admin);
    }

    /**
     * Proxy method:
     *
     * @see android.app.admin.DevicePolicyManager#setPasswordHistoryLength(android.content.ComponentName, int)
     */
    public void setPasswordHistoryLength(final ComponentName admin, final int length) {
        mDevicePolicyManager.setPasswordHistoryLength(admin, length);
    }

    /**
     * Proxy method:
     *
     * @see android.app.admin.DevicePolicyManager#setPasswordExpirationTimeout(android.content.ComponentName, long)
     */
    public void setPasswordExpirationTimeout(final ComponentName admin, final long timeout) {
        // The long timeout gets no unit conversion here, so it must already be in the unit the
        // service expects.
        mDevicePolicyManager.setPasswordExpirationTimeout(admin, timeout);
    }

    /**
     * Proxied method
     *
     * @see android.app.admin.DevicePolicyManager#getPasswordMaximumLength(int)
     */
    public int getPasswordMaximumLength(final int quality) {
        // Unlike its neighbours this takes a quality value rather than an admin, so the answer
        // depends only on that quality.
        return mDevicePolicyManager.getPasswordMaximumLength(quality);
    }

    /**
     * Proxy method:
     *
     * @see android.app.admin.DevicePolicyManager#isActivePasswordSufficient()
     */
    public boolean isActivePasswordSufficient() {
        // Takes no argument, so it answers for the device state the service holds rather than for
        // one admin.
        return mDevicePolicyManager.isActivePasswordSufficient();
    }

    /**
     * Proxy method:
     *
     * @see android.app.admin.DevicePolicyManager#setMaximumFailedPasswordsForWipe(android.content.ComponentName, int)
     */
    public void setMaximumFailedPasswordsForWipe(final ComponentName admin, final int num) {
        mDevicePolicyManager.setMaximumFailedPasswordsForWipe(admin, num);
    }

    /**
     * Proxy method:
     *
     * @see android.app.admin.DevicePolicyManager#resetPassword(String, int)
     */
    public boolean resetPassword(final String password, final int flags) {
        // The password string reaches the service as given; the boolean result is the service's
        // answer, not a check made here.
        return mDevicePolicyManager.resetPassword(password, flags);
    }

    /**
     * Proxy method:
     *
     * @see android.app.admin.DevicePolicyManager#setMaximumTimeToLock(android.content.ComponentName, long)
     */
    public void setMaximumTimeToLock(final ComponentName admin, final long timeMs) {
        // No conversion or bound is applied to timeMs before it reaches the service.
        mDevicePolicyManager.setMaximumTimeToLock(admin, timeMs);
    }

    /**
     * Proxy method:
     *
     * @see android.app.admin.DevicePolicyManager#lockNow()
     */
    public void lockNow() {
        mDevicePolicyManager.lockNow();
    }

    /**
     * Proxy method:
     *
     * @see android.app.admin.DevicePolicyManager#wipeData(int)
     */
    public void wipeData(final int flags) {
        // Flags are forwarded unchanged and nothing here asks for confirmation, so every caller
        // must settle that before calling.
        mDevicePolicyManager.wipeData(flags);
    }

    /**
     * Proxy method:
     *
     * @see android.app.admin.DevicePolicyManager#setStorageEncryption(android.content.ComponentName, boolean)
     */
    public int setStorageEncryption(final ComponentName admin, final boolean encrypt) {
        // The int result is the service's status code, returned without interpretation.
        return mDevicePolicyManager.setStorageEncryption(admin, encrypt);
    }

    /**
     * Proxy method:
     *
     * @see android.app.admin.DevicePolicyManager#getStorageEncryption(android.content.ComponentName)
     */
    public boolean getStorageEncryption(final ComponentName admin) {
        return mDevicePolicyManager.getStorageEncryption(admin);
    }

    /**
     * Proxy method:
     *
     * @see android.app.admin.DevicePolicyManager#getStorageEncryptionStatus()
     */
    public int getStorageEncryptionStatus() {
        // Takes no admin and returns the service's status int unchanged.
        return mDevicePolicyManager.getStorageEncryptionStatus();
    }

    /**
     * Proxy method:
     *
     * @see android.app.admin.DevicePolicyManager#setCameraDisabled(android.content.ComponentName, boolean)
     */
    public void setCameraDisabled(final ComponentName admin, final boolean disabled) {
        mDevicePolicyManager.setCameraDisabled(admin, disabled);
    }

    /**
     * Proxy method:
     *
     * @see android.app.admin.DevicePolicyManager#getCameraDisabled(android.content.ComponentName)
     */
    public boolean getCameraDisabled(final ComponentName admin) {
        return mDevicePolicyManager.getCameraDisabled(admin);
    }

    /**
     * Proxy method:
     *
     * @see android.app.admin.DevicePolicyManager#getCurrentFailedPasswordAttempts()
     */
    public int getCurrentFailedPasswordAttempts() {
        // Counts come from the service on each call; nothing is cached here, so repeated calls can
        // differ.
        return mDevicePolicyManager.getCurrentFailedPasswordAttempts();
    }

    /**
     * Proxy method:
     *
     * @see android.app.admin.DevicePolicyManager#getPasswordExpirationTimeout(android.content.ComponentName)
     */
    public long getPasswordExpirationTimeout(final ComponentName admin) {
        return mDevicePolicyManager.getPasswordExpirationTimeout(admin);
    }

    /**
     * Proxy method:
     *
     * @see android.app.admin.DevicePolicyManager#getPasswordExpiration(android.content.ComponentName)
     */
    public long getPasswordExpiration(final ComponentName admin) {
        return mDevicePolicyManager.getPasswordExpiration(admin);
    }

    /**
     * Proxy method:
     *
     * @see android.app.admin.DevicePolicyManager#getPasswordHistoryLength(android.content.ComponentName)
     */
    public int getPasswordHistoryLength(final ComponentName admin) {
        return mDevicePolicyManager.getPasswordHistoryLength(admin);
    }

    /**
     * Proxy method:
     *
     * @see android.app.admin.DevicePolicyManager#getMaximumFailedPasswordsForWipe(android.content.ComponentName)
     */
    public int getMaximumFailedPasswordsForWipe(final ComponentName admin) {
        return mDevicePolicyManager.getMaximumFailedPasswordsForWipe(admin);
    }

    /**
     * Proxy method:
     *
     * @see android.app.admin.DevicePolicyManager#getMaximumTimeToLock(android.content.ComponentName)
     */
    public long getMaximumTimeToLock(final ComponentName admin) {
        // Last of the pass-throughs; like the rest it would throw NullPointerException in an
        // instance built with the no-argument constructor unless overridden.
        return mDevicePolicyManager.getMaximumTimeToLock(admin);
    }
}
