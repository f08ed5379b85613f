package com.amazon.pim.platform.api;

/**
 * Interface abstraction that allow you to set parameters on a layout container view
 */
public interface PlatContainerInterface {

    /**
     * If true, the container will set the padding appropriate for a containing view with tabs.
     * If false, it will pad as a full screen view
     * @param isFullScreenView
     */
    void setAutoPadding(boolean isFullScreenView);
}
