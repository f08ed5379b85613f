/*
 * Reports gestures as unsupported and ignores listener registration, so added listeners never
 * receive callbacks and nothing is stored.
 */
package com.amazon.pim.platform;

import android.content.Context;

import com.amazon.pim.platform.api.GestureManagerInterface;

public class PlatGestureManager implements GestureManagerInterface {
    public PlatGestureManager(Context context) {
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public void addOnGestureListener(OnGestureListener listener) {
    }

    @Override
    public void removeOnGestureListener(OnGestureListener listener) {
    }
}
