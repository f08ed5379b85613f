package com.amazon.pim.platform.api;

import android.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/*
 * This is the preliminary interface for ActionBar functionality. The idea is
 * for this interface to act as a generic wrapper for an ActionBar.
 */

public interface ActionBarInterface {
	
	/**
	 * Used to set the ActionBar visibility.
	 * @param visibility can be one of the following:
     * <ul>
     * <li>{@link View#VISIBLE}
     * <li>{@link View#INVISIBLE}
     * <li>{@link View#GONE}
     * </ul>
     * All values for this method are contained in the {@link View} class.
	 */
	void setVisible(int visibility);

	/**
	 * Used to check whether an ActionBar is visible. 
	 * @return true if the ActionBar is visible, false if not visible.
	 */
	boolean isVisible();
	
	/**
	 * Return the ActionBar's custom view.
	 * @return the custom view.
	 */
	View getCustomView();

	/**
	 * Set the ActionBar custom view.
	 * @param view a non-null {@link View}.
	 */
	void setCustomView(View view);

	/**
	 * Set the ActionBar custom view.
	 * @param resId an Android resource id.
	 */
	void setCustomView(int resId);

	/**
	 * Set the visibility of the custom view.
	 * @param visibility can be one of the following:
     * <ul>
     * <li>{@link View#VISIBLE}
     * <li>{@link View#INVISIBLE}
     * <li>{@link View#GONE}
     * </ul>
     * All values for this method are contained in the {@link View} class.
	 */
	void setCustomViewVisibility(int visibility);
	
	/**
	 * Used to set the display options of the ActionBar.
	 * @param options A combination of one or more of the following:
     * <ul>
     * <li>DISPLAY_USE_LOGO
     * <li>DISPLAY_SHOW_HOME
     * <li>DISPLAY_HOME_AS_UP
     * <li>DISPLAY_SHOW_TITLE
     * <li>DISPLAY_SHOW_CUSTOM
     * </ul>
     * All values for this method are contained in the ActionBar class.
	 */
	void setDisplayOptions(int options);

	/**
	 * Change the ActionBar's menu.
	 * @param resId an Android resource id.
	 * @return the menu.
	 */
	Menu setMenu(int resId);
	
	/**
	 * Updates the text title and subtitle of the action bar 
	 * @param title     new title of the action bar 
	 * @param subTitle  new subTitle of the action bar 
	 */
	void updateTitle(String title, String subTitle);
	
	/**
	 * @return title of action bar 
	 */
	String getTitle();
	
	/**
	 * @return subtitle of action bar 
	 */
	String getSubtitle();

    /**
     * Only visible on lollipop, allow duo Action Bar component drawer to set its value
	 * @param title
     */
    void setNavigationTitle(CharSequence title);

    /**
     * Enable/disable the set or default listener on the home button. Only applicable on Lollipop
     * and higher devices
     * @param enabled - true to enable, anything else to disable
     */
    void setHomeButtonEnabled(boolean enabled);
	
	
	/**
	 * Updates the ActionBar's fragmentMenu visibility according to the fragment's fragment.hasMenuItems
	 * Should be called on selected fragment switch.
	 * @param fragment the currently selected fragment
	 */
	void updateFragmentMenu(Fragment fragment);
	
	/**
	 * Updates the ActionBar's activityMenu visibility according to the current activity hasMenuItems value.
	 * Should be called on selected fragment switch.
	 */
	void updateActivityMenu();
	
	/**
	 * Invokes menu button display if it exists
	 */
	void showOverflowMenu();
	
	
	/**
	 * Invalidate the ActionBar's menu
	 */
	void invalidateMenu();
	
	/**
	 * Create an options dialog from the ActionBar.
	 * Turns the title into a clickable drop down and shows the provided
	 * options in item format.
	 * 
	 * @param text the title for the options dialog
	 * @param options the array of buttons to disply
	 * @param listener the listener to call when an option is clicked
	 */
	void setOnOptionsClickListener(String text, Button[] options, View.OnClickListener listener);
	
	
	/**
	 * Sets the listener that is called when the options clickable area is clicked
	 * @param listener
	 */
	void setOnCenterClickListener(View.OnClickListener listener);
	
	/**
	 * Sets the ActionBar options button at a certain index to be selected
	 * @param position the position of the button to set selected
	 */
	void setOptionSelection(int position);

    /**
     * Used to set the ActionBar background, icon and text if present.
     * @param background <b>optional</b> is an ACTIONBAR_ITEM_BACKGROUND representing the clickable
     * background area for the home button.
     * @param titleView <b>optional</b> TextView that will be updated with title of the home button
     * @param subTitleView <b>optional</b> TextView that will be updated with the subtitle of the
     * home button

     * @param iconView <b>optional</b>Android view that will be filled with the content
     * @param listener <b>optional</b> Listener for all onClick events.
     */
    void setHomeButton(View background, TextView titleView, TextView subTitleView, View iconView,
                       View.OnClickListener listener, int iconResId);

    /**
     * Set a drawable for the home button which is still controlled by the set home customized
     * icon
     *
     * @param drawableId - drawable to display for home
     */
    void setHomeDrawable(int drawableId);


	/**
	 * Sets the listener that is called when the menu items are clicked
	 * @param listener
	 */
	void setOnMenuItemClickListener(MenuItem.OnMenuItemClickListener listener);
	
	/**
	 * Center the custom view if it's possible to do on the platform. 
	 */
	void centerCustomViewIfPossible();
}
