package com.amazon.pim.platform.api;

import android.app.Activity;
import android.view.Menu;
import android.view.ViewStub;

import java.util.Collection;

/**
 * Nav bar component on platform is a small widget shown on home, lock, and other system screens
 * which allows users to quick launch back and other system related actions
 *
 */
public interface ToolBarInterface {

    /**
     * Interface for handling menu items clicks on the toolbar
     */
    interface OnToolbarItemClickListener {
        /**
         * Callback for item clicks
         * @param item
         */
        void onClicked(int item);
    }

    /**
     * Used to verify if the interface is supported by the platform.
     *
     * @return true if the platform supports this interface, false otherwise
     */
    boolean isSupported();

    /**
     * Initializes the interface with the current Activity and a reference to ViewStub that can
     * inflate a Toolbar. The given ViewStub might be modified within this call to inflate platform
     * specific toolbar components.
     *
     * @param activity the Activity that hosts the toolbar component
     * @param toolbarStub a reference to the views that represent the toolbar component
     *
     * @return true if the initialization was successful, false otherwise
     */
    boolean initialize(Activity activity, ViewStub toolbarStub, OnToolbarItemClickListener listener);

    /**
     * Returns the menu that was set on the toolbar.
     * <p/>
     * Returns null if {@link ToolBarInterface#setMenu} hasn't been called
     *
     * @return Menu interface if it was set on the toolbar
     * @see #setMenu(int)
     */
    Menu getMenu();

    /**
     * Inflate the menu.
     *
     * @param menuRes menu that needs to be inflated
     * @return a menu for this toolbar with the given menu resource
     */
    Menu setMenu(int menuRes);

    /**
     * Shows the toolbar and hides it after some time.
     *
     * @param visible true to slide the toolbar in, false to slide it out
     */
    boolean animate(boolean visible);

    /**
     * Gets called from main Activity's {@link Activity#onConfigurationChanged(android.content.res.Configuration)}
     */
    void handleConfigurationChanged();

    /**
     * Hides all the menu items and shows only the passed list of items
     * @param items
     */
    void showItems(Collection<Integer> items);
}
