/*
 * Stand-in for the MAP sign-in SDK's sign-in options (com.amazon.identity.auth.device.api).
 */
package com.amazon.identity.auth.device.api;

public enum SigninOption {
    MyAccountSignin
}
