/*
 * Whether the device is registered to an Amazon account, as BlockedDialogActivity and the
 * Blockable application that stores it see it; UNKNOWN until it has been looked up.
 */
package com.amazon.pim.utils;

public enum AmazonDeviceRegistrationState {
    UNKNOWN,
    REGISTERED,
    UNREGISTERED
}
