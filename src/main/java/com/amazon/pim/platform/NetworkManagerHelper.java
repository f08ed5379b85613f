/*
 * Shared no-op network manager created when the class loads. registerListener stores nothing, so
 * the callback is never called, and deregisterListener has nothing to undo.
 */
package com.amazon.pim.platform;

import android.content.Context;

import com.amazon.pim.platform.api.NetworkManagerInterface;

/**
 * NetworkManager helper. This one is a no-op implementation.
 */
public class NetworkManagerHelper implements NetworkManagerInterface {
    private static final NetworkManagerHelper sInstance = new NetworkManagerHelper();

    public final static NetworkManagerHelper getInstance() {
        return sInstance;
    }

    @Override
    public void registerListener(final Context context, final DataChangedCallback callback) { /* Do nothing */ }

    @Override
    public void deregisterListener() {  /* Do nothing */ }
}
