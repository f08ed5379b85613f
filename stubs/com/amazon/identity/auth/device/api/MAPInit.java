/*
 * Stand-in for the MAP sign-in SDK's initializer (com.amazon.identity.auth.device.api), which is
 * not served by any registry. The sign-in service is not rebuilt: accounts live in the host's
 * AccountManager, so there is nothing to set up.
 */
package com.amazon.identity.auth.device.api;

import android.content.Context;

public final class MAPInit {
    private static final MAPInit sInstance = new MAPInit();

    private MAPInit() {
    }

    public static MAPInit getInstance(final Context context) {
        return sInstance;
    }

    public void initialize() {
        // The host's AccountManager needs no initialization.
    }
}
