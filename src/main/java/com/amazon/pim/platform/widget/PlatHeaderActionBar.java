/*
 * Adapts a HeaderActionBar to ActionBarInterface so screens can drive it like a standard action
 * bar. create() inflates it from a ViewStub with a themed inflater and binds it to the activity.
 * After that, action clicks go to the stored menu-item listener and navigation clicks go to the
 * listener given in setHomeButton. Menus are rebuilt by asking the activity, and optionally one
 * fragment, to fill and prepare the stored Menu, so setMenu must run before the update methods.
 * invalidateMenu then works out how many actions to show from their order values.
 */
package com.amazon.pim.platform.widget;

import amazon.widget.HeaderActionBar;
import amazon.widget.NavigationPane;
import amazon.widget.NavigationPaneMenu;
import amazon.widget.NavigationPaneMenuItem;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import com.amazon.pim.platform.R;
import com.amazon.pim.platform.api.ActionBarInterface;

public class PlatHeaderActionBar extends HeaderActionBar implements ActionBarInterface {
  static final String TAG = "PlatHeaderActionBar";
  /**
   * Menu items with an order at or below this value count as visible actions in invalidateMenu.
   */
  static final int MAX_VISIBLE_ACTION_ORDER = 200;

  /**
   * Receives action clicks; it is set through setOnMenuItemClickListener.
   */
  private MenuItem.OnMenuItemClickListener mListener;
  /**
   * Set only by init, which runs only when create() inflates the stub; menu rebuilding and
   * custom-view centring read it.
   */
  private Activity mActivity;
  private OnClickListener mNavigationListener;
  /**
   * The Menu returned by setActionsMenu in setMenu; the update methods clear and refill this same
   * object.
   */
  private Menu mMenu;
  /**
   * The fragment whose items are currently merged into mMenu; it lets a repeat call with the same
   * fragment skip the rebuild.
   */
  private Fragment mFragment;

  /**
   * Holds either a view passed in directly or the centred view built from a layout resource.
   */
  private View mCustomView;

  public PlatHeaderActionBar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public PlatHeaderActionBar(Context context) {
    super(context);
  }

  /**
   * Wrapping the activity with the style gives views inflated through this context that theme.
   */
  private static Context wrapContext(Context context, int style) {
    return new ContextThemeWrapper(context, style);
  }

  public static ActionBarInterface create(Activity activity, int stubId,
                                          int resId, int style) {
    PlatHeaderActionBar bar;
    // The stub exists only before the first inflation, which replaces it in the hierarchy. A later
    // call finds no stub, looks the bar up by resId, which must name the inflated bar, and skips
    // init, which has already run.
    View view = activity.findViewById(stubId);
    if (view == null) { 
      bar = (PlatHeaderActionBar) activity.findViewById(resId);
    } else {
      ViewStub stub = (ViewStub) view;
      // The layout is fixed here, whatever the stub declares; its root must be a
      // PlatHeaderActionBar for the cast below to succeed.
      stub.setLayoutResource(R.layout.header_action_pane);
      stub.setLayoutInflater(LayoutInflater.from(wrapContext(activity, style)));
      bar = (PlatHeaderActionBar) stub.inflate();
      bar.init(activity);   
    }
    return bar;
  }


  @Override
  public Menu setMenu(int menuResourceId) {
    // Keeps the returned Menu so that later rebuilds fill the same object the bar handed back.
    mMenu = super.setActionsMenu(menuResourceId);
    return mMenu;
  }

  private void init(Activity activity) {
    mActivity = activity;   
    // Navigation starts on the left; setHomeButton and setDisplayOptions can change it later.
    setNavigationSetting(NavigationSetting.LEFT);
    
    setOnHeaderActionBarClickListener(new OnHeaderActionBarClickListener() {

      @Override
      public void onNavigationClick(NavigationSetting setting) {
    	// Navigation clicks are ignored while no listener is set.
    	if(mNavigationListener != null) {  
    	  mNavigationListener.onClick(PlatHeaderActionBar.this); 
    	}
      }

      @Override
      public void onActionClick(MenuItem item) {
        mListener.onMenuItemClick(item);
      }
    });
  }

  @Override
  public void setCustomView(View view) {
    mCustomView = view;
  }
  
  /**
   * Center the custom view if there is any.
   */
  @Override
  public void centerCustomViewIfPossible() {
	  // Only in landscape does this become nonzero, read from the system dimension
	  // navigation_bar_height. In portrait, or when that dimension is absent, it stays 0.
	  int paddingLeft = 0;
	  //I only want to make this adjust in landscape mode.
	  if( mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ) {
	    int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
	    if (resourceId > 0) {
	    	paddingLeft = getResources().getDimensionPixelSize(resourceId);
	    } else {
	    	Log.w(TAG, "padding is set to zero. navigation_bar_height Not found");
	    }
	  }
	  // A custom view must already be set, and all four padding sides are overwritten by this
	  // call.
	  mCustomView.setPadding(paddingLeft, 0, 0, 0 /*bottom padding is 0*/);
  }

  @Override
  public void setCustomView(int resId) {
    // The bar builds the centred view from the layout, and the returned view is kept so that
    // getCustomView and centring act on it.
    mCustomView = setCustomCenteredView(resId);
  }

  @Override
  public View getCustomView() {
    return mCustomView;
  }

  @Override
  public void setOnOptionsClickListener(String optionLabel, Button[] optionTypes,
      OnClickListener listener) {
  }
  

  @Override
  public void setOptionSelection(int menuId) {
    // Acts only when the refine content is a NavigationPane that holds an item with menuId. On a
    // match, that item is selected and its title becomes the subtitle; otherwise nothing changes.
    Content content = getSimpleRefineContent();
    if (content != null && content instanceof NavigationPane) {
      NavigationPane navPane = (NavigationPane) content;
      NavigationPaneMenu menu = navPane.getMenu();
      NavigationPaneMenuItem item = menu.findItemById(menuId);
      if (item != null) {
        navPane.setSelectedItem(item, true);
        setSubtitle(item.getTitle().toString());
      }
    }
  }

  @Override
  public void setHomeButton(View actionBarNavHierarchy, TextView navHomeTitle,
                            TextView navSectionTitle, View navHeaderPane,
                            OnClickListener listener,
                            int resId) {
    // A positive resId turns the icon itself into the clickable navigation control, with the
    // cancel-edit string as its content description. Zero or a negative value falls back to left
    // navigation.
    if (resId > 0) {
      setNavigationSetting(NavigationSetting.ICON_CLICKABLE);
      setIconResource(resId);
      setIconContentDescription(getResources().getString(R.string.cancel_edit));
    } else {
      setNavigationSetting(NavigationSetting.LEFT);
    }
    // Stored in both branches; the handler installed in init calls it on navigation clicks.
    mNavigationListener = listener;
  }

  @Override
  public void updateActivityMenu() {   
    // Clearing the fragment makes the next updateFragmentMenu rebuild even for the same fragment;
    // the menu is then refilled and prepared from the activity alone.
    mFragment = null;
    mMenu.clear();
    mActivity.onCreateOptionsMenu(mMenu);
    mActivity.onPrepareOptionsMenu(mMenu);
  }

  @Override
  public void updateFragmentMenu(Fragment fragment) {
    // A null fragment leaves the menu untouched.
    if (fragment != null) {
      // Rebuilding only for a new fragment avoids filling the menu twice; the same fragment again
      // only re-runs the prepare step. Activity items are added first, then the fragment's items.
      if (mFragment != fragment) {
        mFragment = fragment;
        mMenu.clear();
        mActivity.onCreateOptionsMenu(mMenu);
        mFragment.onCreateOptionsMenu(mMenu, mActivity.getMenuInflater());
      }
      prepareOptionsMenu();
    }
  }

  /**
   * The activity prepares first, so the fragment's onPrepareOptionsMenu sees the activity's
   * changes and can override them.
   */
  public void prepareOptionsMenu() {
    mActivity.onPrepareOptionsMenu(mMenu);
    if (mFragment != null) {
      mFragment.onPrepareOptionsMenu(mMenu);
    }
  }

  @Override
  public void invalidateMenu() {
    // Counts the items whose order is at most MAX_VISIBLE_ACTION_ORDER; for example, orders 10,
    // 150, 200 and 300 give 3 visible actions. Every item's action view is cleared before the menu
    // is invalidated.
    Menu menu = getActionsMenu();
    int maxVisibleActions = 0;
    for (int index = 0; index < menu.size(); index++) {
      MenuItem item = menu.getItem(index);
      if (item.getOrder() <= MAX_VISIBLE_ACTION_ORDER) {
        maxVisibleActions++;
      }
      item.setActionView(null);
    }
    setMaxVisibleActions(maxVisibleActions);
    invalidateActionsMenu();
  }

  @Override
  public void setHomeDrawable(int resId) {
  }

  @Override
  public void updateTitle(String title, String subTitle) {
    setTitle(title);
    setSubtitle(subTitle);
  }

  @Override
  public String getSubtitle() {
    return super.getSubtitle();
  }

  @Override
  public String getTitle() {
    return super.getTitle();
  }

  @Override
  public void setHomeButtonEnabled(boolean enabled) {
  }

  @Override
  public void setDisplayOptions(int options) {
    // Matches whole values only, so a combined mask such as DISPLAY_SHOW_HOME | DISPLAY_HOME_AS_UP
    // equals no case and falls through to NONE.
    switch (options) {
      case ActionBar.DISPLAY_SHOW_HOME:
        setNavigationSetting(NavigationSetting.LEFT);
        break;
      case ActionBar.DISPLAY_HOME_AS_UP:
        setNavigationSetting(NavigationSetting.UP);
        break;
      case ActionBar.DISPLAY_SHOW_CUSTOM:
        setNavigationSetting(NavigationSetting.ICON);
        break;
      case ActionBar.DISPLAY_SHOW_TITLE:
      case ActionBar.DISPLAY_USE_LOGO:
      default:
        setNavigationSetting(NavigationSetting.NONE);
        break;
    }
  }

  @Override
  public void setVisible(int visibility) {
    setVisibility(visibility);
  }

  @Override
  public boolean isVisible() {
    // INVISIBLE and GONE both count as not visible.
    return getVisibility() == View.VISIBLE;
  }

  @Override
  public void setNavigationTitle(CharSequence title) {
  }

  @Override
  public void setCustomViewVisibility(int visibility) {
    setCustomCenteredViewVisibility(visibility);
  }

  @Override
  public void setOnCenterClickListener(final OnClickListener listener) {
    // Adapts a view click listener to the bar's center-click callback; if the listener is null,
    // center clicks are ignored.
    setOnCenterClickListener(new OnCenterClickListener() {

      @Override
      public void onCenterClick() {
        if (listener != null) {
          listener.onClick(PlatHeaderActionBar.this);
        }
      }
    });
  }

  @Override
  public void showOverflowMenu() {
	// Opens the overflow only when the bar reports having one, so on a bar without overflow this
	// call does nothing.
	if (super.hasOverflowMenu()) {
      super.showOverflowMenu();
    }
  }

  @Override
  public void setOnMenuItemClickListener(MenuItem.OnMenuItemClickListener listener) {
    mListener = listener;
  }

}
