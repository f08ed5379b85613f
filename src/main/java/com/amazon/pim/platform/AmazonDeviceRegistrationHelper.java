/*
 * Maps account broadcast intents to a registration state and reports that parental controls and
 * device registration are both required. Stateless, so one eagerly created instance is shared.
 */
package com.amazon.pim.platform;

import android.content.Context;
import android.content.Intent;

import com.amazon.pim.platform.api.AmazonDeviceRegistrationInterface;

public class AmazonDeviceRegistrationHelper implements AmazonDeviceRegistrationInterface {
    private static final AmazonDeviceRegistrationInterface sInstance = new AmazonDeviceRegistrationHelper();

    public static final AmazonDeviceRegistrationInterface getInstance() {
        return sInstance;
    }

    @Override
    public AmazonDeviceRegistrationState getRegistrationStatus(Context context, Intent intent) {
        // Any action other than the two account broadcasts, including a null action, leaves the
        // state UNKNOWN.
        AmazonDeviceRegistrationState result = AmazonDeviceRegistrationState.UNKNOWN;
        String action = intent.getAction();

        // Constant first in equals so a null action just fails the comparison.
        if ("com.amazon.dcp.sso.action.account.added".equals(action)) {
            result = AmazonDeviceRegistrationState.REGISTERED;
        } else if ("com.amazon.dcp.sso.action.account.removed".equals(action)) {
            result = AmazonDeviceRegistrationState.UNREGISTERED;
        }

        return result;
    }

    @Override
    public boolean isParentalControlsCheckingRequired() {
        return true;
    }

    @Override
    public boolean isDeviceRegistrationRequired() {
        return true;
    }
}
