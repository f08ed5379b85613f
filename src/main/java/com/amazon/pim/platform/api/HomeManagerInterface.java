package com.amazon.pim.platform.api;

/**
 *
 * HomeManagerInterface provides additional methods to control the duokit-home launcher experience.
 */
public interface HomeManagerInterface {

    /**
     * This method will instruct the home launcher to refresh itself with information from the apps present
     * on the device.
     */
    long updateCalendarHomeItems();

    /**
     * This method sets the duo email widget on home launcher to be enabled or disabled.
     */
    void setEmailWidget(boolean isEnabled);
}
