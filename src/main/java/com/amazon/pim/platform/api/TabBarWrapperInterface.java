/*
 * Wraps a platform tab bar behind a ViewStub. Callers check isSupported and then call initialize
 * with the Activity and the stub, which may inflate platform views into the stub, before inflating
 * a menu resource. Tabs are identified by int navIds in setSelectedTab, getSelectedTab and
 * Callback.onTabSelected. setCallback sets one receiver for taps rather than adding to a list, so
 * a later call replaces the earlier one.
 */
package com.amazon.pim.platform.api;

import android.app.Activity;
import android.view.ViewStub;

public interface TabBarWrapperInterface {

    /**
     * Interface for handling TabBar callbacks
     */
    interface Callback {

        /**
         * Method to be called when a tab item is selected
         *
         * @param navId the unique identifier associated with the tab
         */
        void onTabSelected(int navId);
    }

    /**
     * Determines if the interface is supported on platform.
     *
     * @return true if the platform supports this interface, false otherwise
     */
    boolean isSupported();

    /**
     * Initializes the interface with the current Activity.
     * Sets a meaningful parent for the non human interface elements and a ViewStub to an empty tabbar.
     * The viewStub might be modified within this call to inflate platform specific tabbar UI components.
     *
     * @param activity a reference to the Activity currently running
     * @param tabBarStub a reference to the ViewStub that represents the tabbar
     *
     * @return true if the initialization was successful, false otherwise
     */
    boolean initialize(Activity activity, ViewStub tabBarStub);

    /**
     * Inflates a menu XML resource into the tabbar.
     *
     * @param menuRes the menu XML resource to inflate
     */
    void inflate(int menuRes);
    /**
     * Set the callback to use when an item is clicked within the TabBar.
     *
     * @param callback the callback of type {@link TabBarWrapperInterface.Callback}
     */
    void setCallback(Callback callback);

    /**
     * Set the selected tab
     *
     * @param navId the tab that should be selected
     */
    void setSelectedTab(int navId);

    /**
     * Gets the selected tab
     *
     * @return id of selected tab
     */
    int getSelectedTab();

}
