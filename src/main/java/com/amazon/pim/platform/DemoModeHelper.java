/*
 * Tracks whether the device is in demo mode. The constructor registers an observer on a
 * DemoManager and reads the starting flag; afterwards the observer keeps mIsDemo current, so
 * isDemo answers from the cached value. One lazily created instance is shared.
 */
package com.amazon.pim.platform;

import android.content.Context;

import com.amazon.kor.demo.lib.DemoFlagObserver;
import com.amazon.kor.demo.lib.DemoManager;
import com.amazon.pim.platform.api.DemoModeInterface;

public class DemoModeHelper implements DemoModeInterface {

    private static DemoModeInterface sInstance = null;

    private final DemoManager mDemoManager;

    // Last demo mode flag value
    private boolean mIsDemo;

    /**
     * Called by the DemoManager whenever the flag changes; it only overwrites the cached value.
     */
    private class DemoObserver implements DemoFlagObserver {
        public void demoFlagChanged(boolean newValue) {
            mIsDemo = newValue;
        };
    }

    /**
     * The observer is registered before the first read, so a change right after that read still
     * reaches mIsDemo.
     */
    DemoModeHelper(final Context context) {
        mDemoManager = new DemoManager(context);
        mDemoManager.registerDemoFlagObserver(new DemoObserver());
        mIsDemo = mDemoManager.isDemo();
    }

    public static synchronized DemoModeInterface getInstance(
            final Context context) {
        if (sInstance == null) {
            sInstance = new DemoModeHelper(context);
        }
        return sInstance;
    }

    @Override
    public void invokeWarning() {
        // Do nothing
    }

    @Override
    public boolean isDemo() {
        // Returns the cached flag without asking the DemoManager again.
        return mIsDemo;
    }

}
