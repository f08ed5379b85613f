/*
 * Lets listeners subscribe to peek events for a mask of PeekListenerInterface directions.
 */
package com.amazon.pim.platform.api;

/**
 * This is the Peek API.
 */
public interface PeekManagerInterface {
    public void registerListener(PeekListenerInterface peekListener, int directions);

    public void unregisterListener(PeekListenerInterface peekListener);

    public boolean isSupported();
}
