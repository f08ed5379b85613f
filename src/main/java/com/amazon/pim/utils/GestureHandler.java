/*
 * Fans out gesture events from one PlatGestureManager to any number of listeners through a
 * process-wide instance, which initialize must create before listeners are added. The instance
 * registers itself with the manager only while at least one listener is present. Tilt events are
 * forwarded at once on the calling thread. Peek events are posted to the main thread through a
 * single reusable task, so a burst of them collapses to the latest state.
 */
package com.amazon.pim.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazon.pim.platform.PlatGestureManager;
import com.amazon.pim.platform.api.GestureManagerInterface.Direction;
import com.amazon.pim.platform.api.GestureManagerInterface.OnGestureListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GestureHandler implements OnGestureListener {

    /**
     * Written only by PeekTask on the main thread, so it holds the last peek state delivered to
     * listeners.
     */
    public static boolean sPeeking = false;
    /**
     * Set once when initialize builds the instance; false until then.
     */
    public static boolean sGesturesSupported = false;

    private static GestureHandler sInstance;

    private List<OnGestureListener> mGestureListeners =
        new CopyOnWriteArrayList<OnGestureListener>();

    private Handler mHandler = new Handler(Looper.getMainLooper());
    private final PlatGestureManager mGestureManager;
    private PeekTask mPeekTask;

    private GestureHandler(final Context context) {
        mGestureManager = new PlatGestureManager(context);
        sGesturesSupported = mGestureManager.isSupported();
    }

    public static final void initialize(final Context context) {
        if (sInstance == null) {
            // Later calls are ignored, so the first context decides which manager is used.
            sInstance = new GestureHandler(context.getApplicationContext());
        }
    }

    public static void addGestureListener(final OnGestureListener gestureListener) {
        if (sInstance == null) {
            throw new IllegalStateException("Need to call GestureHandler.initialize() first!!");
        }
        sInstance.addListener(gestureListener);
    }

    public static void removeGestureListener(final OnGestureListener gestureListener) {
        if (sInstance != null) {
            sInstance.removeListener(gestureListener);
        }
    }

    private void addListener(final OnGestureListener gestureListener) {
        // Registration with the manager happens only on the step from empty to one listener;
        // adding the same listener twice gives two notifications.
        if (mGestureListeners.isEmpty()) {
            mGestureManager.addOnGestureListener(this);
        }
        mGestureListeners.add(gestureListener);
    }

    private void removeListener(final OnGestureListener gestureListener) {
        mGestureListeners.remove(gestureListener);
        if (mGestureListeners.isEmpty()) {
            mGestureManager.removeOnGestureListener(this);
        }
    }

    @Override
    public void onPeekEvent(final boolean peeked) {
        if (mPeekTask == null) {
            mPeekTask = new PeekTask();
        } else {
            // Removing a still-pending post means that if true then false arrive before the main
            // thread runs, listeners see only false.
            mHandler.removeCallbacks(mPeekTask);
        }
        mPeekTask.update(peeked);
        mHandler.post(mPeekTask);
    }

    @Override
    public void onTiltEvent(final Direction dir) {
        for (OnGestureListener l: mGestureListeners) {
            l.onTiltEvent(dir);
        }
    }

    private class PeekTask implements Runnable {
        private boolean mPeeked;

        public void update(final boolean peeked) {
            mPeeked = peeked;
        }

        @Override
        public void run() { // May be initiated on a different thread, so this should always run on the main thread.
            sPeeking = mPeeked;
            for (OnGestureListener l: mGestureListeners) {
                l.onPeekEvent(mPeeked);
            }
        }
    }
}
