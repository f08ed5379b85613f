/*
 * The registration states that AmazonDeviceRegistrationInterface reports for the device: not known
 * (any broadcast other than the account ones), registered (an account was added) or unregistered
 * (the account was removed).
 */
package com.amazon.pim.platform;

public enum AmazonDeviceRegistrationState {
    UNKNOWN,
    REGISTERED,
    UNREGISTERED
}
