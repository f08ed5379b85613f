/*
 * Lets an app ask whether it runs in demo mode and, if so, show the warning that the feature is
 * not supported.
 */
package com.amazon.pim.platform.api;

public interface DemoModeInterface {

    //Check if demo mode is running
	boolean isDemo();

    // Invoke warning Demo Mode is not supported
    void invokeWarning();
}
