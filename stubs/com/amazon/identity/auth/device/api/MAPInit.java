/*
 * Stand-in for the MAP sign-in SDK's initializer (com.amazon.identity.auth.device.api), which is
 * not served by any registry. The sign-in service is not rebuilt: accounts live in the host's
 * AccountManager, so there is nothing to set up.
 */
package com.amazon.identity.auth.device.api;

import android.content.Context;

public final class MAPInit {
    private final Context mContext;

    private MAPInit(final Context context) {
        mContext = context.getApplicationContext();
    }

    public static MAPInit getInstance(final Context context) {
        return new MAPInit(context);
    }

    public void initialize() {
        // The host's AccountManager needs no initialization.
    }
}
