/*
 * Whether parental controls block the app, as BlockedDialogActivity and the Blockable application
 * that stores it see it; UNKNOWN until the device's settings have been read.
 */
package com.amazon.pim.utils;

public enum AppParentalControlState {
    UNKNOWN,
    BLOCKED,
    UNBLOCKED
}
