/*
 * Adapts an Activity's platform ActionBar to ActionBarInterface. create binds the wrapper to that
 * bar, and later calls go through it, so create must come first. Once a custom view is set and
 * setHomeButton has supplied a title view, titles go to those views and display options are
 * ignored. Otherwise titles and options pass to the stock bar. Menu, selection and centering
 * methods do nothing here.
 */
package com.amazon.pim.platform.widget;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.pim.platform.api.ActionBarInterface;

/**
 * A Stock implementation of the interface. Same as with stock action bar this does not support, search view, CAB and 
 * Multi Action Views.
 */
@SuppressWarnings("deprecation")
public class StockActionBarWrapper implements ActionBarInterface {
   
   /**
    * Taken from the activity in init; the methods that reach the bar use it without a null check.
    */
   private ActionBar mActionBar;
   
   private Activity mActivity;
   
   /**
    * Cached after each setCustomView call; while it is non-null, setDisplayOptions is skipped and
    * updateTitle may use the custom title views.
    */
   private ViewGroup mActionBarCustomView;

   private ImageView mHomeView;

   private TextView mTitleTextView;

   private TextView mSubtitleTextView;

   private View mTitlePanel;
   
   /**
    * Builds the wrapper and binds it to the activity's action bar in one step.
    */
   public static ActionBarInterface create(Activity activity, int menuResId) {
      StockActionBarWrapper wrapper = new StockActionBarWrapper();
      wrapper.init(activity);
      return wrapper;
   }

   private void init(Activity activity) {
      mActivity = activity;
      mActionBar = mActivity.getActionBar();
   }

   @Override
   public void setCustomView(View view) {
      mActionBar.setCustomView(view);
      // The custom view must be a ViewGroup, or this cast throws ClassCastException.
      mActionBarCustomView = ((ViewGroup) mActionBar.getCustomView());
   }

   @Override
   public void setCustomView(int viewId) {
      mActionBar.setCustomView(viewId);
      mActionBarCustomView = ((ViewGroup) mActionBar.getCustomView());      
      
   }

   @Override
   public View getCustomView() {
      return mActionBar.getCustomView();
   }
   
   @Override
   public void setOnOptionsClickListener(String flipToVersionTag, Button[] options, View.OnClickListener listener) {
      for (Button view : options) {
         view.setOnClickListener(listener);
      }
   }

   @Override
   public void setOptionSelection(int index) {
      // no - op
   }

   @Override
   public void updateActivityMenu() { 
//    TODO Implement this function if required
   }

   @Override
   public void updateFragmentMenu(Fragment fragment) {
//    TODO Implement this function if required   
   }

   @Override
   public void updateCallbackMenu(ActionMode.Callback callback) {
//    TODO Implement this function if required   
   }
   
   @Override
   public void invalidateMenu() {
//    TODO Implement this function if required     
   }


   @Override
   public void setHomeDrawable(int resId) {
      if (mHomeView != null) {
         mHomeView.setImageResource(resId);
      }
   }
   
   @Override
   public void setHomeButton(View homeView, TextView titleView, TextView subTitleView, View translucentBkg, View.OnClickListener listener, int iconResId) {
      // A home view that is not an ImageView leaves any earlier mHomeView in place.
      if (homeView instanceof ImageView) {
         mHomeView = (ImageView) homeView;
      }
      
      mTitleTextView = titleView;
      mSubtitleTextView = subTitleView;
      mTitlePanel = translucentBkg;

      if (mTitlePanel != null) {
         mTitlePanel.setOnClickListener(listener);
      }
   
      // An icon id of 0 or less skips setting the image, so the view keeps whatever it already
      // shows.
      if (mHomeView != null && iconResId > 0) {   
         mHomeView.setImageResource(iconResId);
      }
      
   }

   @Override
   public void updateTitle(String title, String subTitle) {
      // The custom title views are used only when both a custom view and a title view are present.
      if (mActionBarCustomView != null && mTitleTextView != null) {
         // Both strings must be non-empty for the custom view to show; for example, title Inbox
         // with an empty subtitle sets the view to GONE rather than showing a blank subtitle.
         if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(subTitle)) {
            mActionBarCustomView.setVisibility(View.VISIBLE);
            mTitleTextView.setText(title);
            mSubtitleTextView.setText(subTitle);
         } else {
            mActionBarCustomView.setVisibility(View.GONE);
         }
      } else {

         mActionBar.setTitle(title);
         mActionBar.setSubtitle(subTitle);
      }
   }

   @Override
   public void setHomeButtonEnabled(boolean enabled) {
      mActionBar.setHomeButtonEnabled(enabled);
   }

   @Override
   public void setDisplayOptions(int options) {
      // After a custom view is set, display options are left as they are.
      if (mActionBarCustomView == null) {
         mActionBar.setDisplayOptions(options);
      }      
   }

   @Override
   public void prepareOptionsMenu() {
      // No Op
   }

   @Override
   public boolean isStockActionBar() {
      return true;
   }   
   
   @Override
   public void setVisible(int visibility) {
      // Only VISIBLE and GONE take effect; INVISIBLE or any other value leaves the bar as it is.
      if (visibility == View.VISIBLE) {
         mActionBar.show();
      } else if (visibility == View.GONE) {
         mActionBar.hide();
      }
   }

   @Override
   public boolean isVisible() {
      return mActionBar.isShowing();
   }

   @Override
   public void centerCustomViewIfPossible() {
      // no-op
   }

   @Override
   public void setCustomViewVisibility(int visibility) {
      // no-op
   }

   
}
