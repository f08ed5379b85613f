/*
 * A no-op PeekManagerInterface: the context is ignored, registering and unregistering do nothing,
 * and isSupported reports false, so no peek events are ever delivered.
 */
package com.amazon.pim.platform;

import android.content.Context;

import com.amazon.pim.platform.api.PeekListenerInterface;
import com.amazon.pim.platform.api.PeekManagerInterface;

public class PeekManager implements PeekManagerInterface {
    public PeekManager(Context context) {
    }
    public void registerListener(PeekListenerInterface peekListener, int directions) {
    }

    public void unregisterListener(PeekListenerInterface peekListener) {
    }

    public boolean isSupported() {
        return false;
    }
}
