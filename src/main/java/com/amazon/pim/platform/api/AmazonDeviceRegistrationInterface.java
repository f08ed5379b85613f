/*
 * Exposes a device registration check and two flags that steer a registration wizard. A wizard
 * asks isParentalControlsCheckingRequired before it starts and then calls getRegistrationStatus,
 * which may block on an external service, so callers keep it off the main thread. When
 * isDeviceRegistrationRequired returns false, registration is skipped and only the BICode bit is
 * updated.
 */
package com.amazon.pim.platform.api;

import android.content.Context;
import android.content.Intent;

import com.amazon.pim.platform.AmazonDeviceRegistrationState;

/**
 * The returned AmazonDeviceRegistrationState type lives in the parent platform package, so
 * implementations and callers share that one state type.
 */
public interface AmazonDeviceRegistrationInterface {

    /**
     * Performs the check to determine the registration status of the device. This method could
     * block while it waits for an external service to return
     * @param context the context
     * @param intentDuringCheck an optional intent to continue to follow if device registration
     *                          is not complete. This intent will be retrieved through the PRE
     *                          library which will confirm the compile time dependency between
     *                          the source and target
     * @return the state of the device
     */
    AmazonDeviceRegistrationState getRegistrationStatus(Context context,
                                                        Intent intentDuringCheck);

    /**
     * Returns if the Device Registration Wizard should check for the parental control setting
     * before calling
     * @return true if the wizard should check parental controls, false otherwise
     */
    boolean isParentalControlsCheckingRequired();

    /**
     * Returns if device registration should happen prior to updating the BICode bit. If false,
     * this will skip device registration, only updating the BICode bit
     * @return if device registration needs to be required
     */
    boolean isDeviceRegistrationRequired();
}
