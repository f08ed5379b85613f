/*
 * Turns menu items that carry a custom action view into working buttons and routes their clicks. A
 * private pass copies each item's title and enabled state onto the view's action_item button and
 * tags it with its MenuItem, and one shared listener reads that tag on click. An item with a
 * submenu opens an ActionItemPopupMenu anchored on the button; any other item, and any item picked
 * from the popup, goes to the fragment, the activity or an ActionMode callback, depending on which
 * public entry point was used. The onCreateOptionsMenu overloads must run after the menu is
 * inflated, and onPrepareOptionsMenu afterwards to pick up enabled-state changes.
 */
package com.amazon.kcp.pim.commonui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility pertaining to Custom Action Items
 *
 */
public class ActionItemUtils {
    
    /**
     * Listener notified when an item of a submenu popup is selected.
     *
     */
    public static interface OnActionItemClickListener {
        /**
         * Receives the submenu entry that was picked, not the parent item that opened the popup.
         */
        public void onItemSelected(MenuItem item);
    }

    /**
     * Registers for click events to handle the menu item selection and delegates to the activity.
     * @param activity
     * @param menu
     */
    public static final void onCreateOptionsMenu(final Activity activity, Menu menu) {
        View.OnClickListener listener = new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The tag is set by the private onCreateOptionsMenu below; a view with any other
                // tag is ignored.
                Object tag = v.getTag();
                if (tag instanceof MenuItem) {
                    MenuItem item = (MenuItem) tag;
                    // A true result means a popup was shown, so a parent item with a submenu never
                    // reaches the activity itself.
                    if (!handleSubMenu(activity, null, v, item)) {
                        onOptionsItemSelected(activity, null, item);
                    }
                }
            }
        };
        onCreateOptionsMenu(menu, listener);        
    }
    
    /**
     * Delegates the click on menu item to the fragment, or to the activity when there is no fragment
     * or the fragment does not handle it.
     * @param activity
     * @param fragment
     * @param item
     */
    private static void onOptionsItemSelected(Activity activity, Fragment fragment, MenuItem item) {
        // delegate to callback
        if (fragment == null) {
            activity.onOptionsItemSelected(item);
        } else {
            // The activity is asked only when the fragment returns false, so an item the fragment
            // handles is never seen by its host.
            if (!fragment.onOptionsItemSelected(item)) {
                fragment.getActivity().onOptionsItemSelected(item);
            }
        }
    }

    
    /**
     * Registers for click events to handle the menu item selection and delegates to the Fragment.
     * @param fragment
     * @param menu
     */
    public static final void onCreateOptionsMenu(final Fragment fragment, Menu menu) {
        View.OnClickListener listener = new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                if (tag instanceof MenuItem) {
                    MenuItem item = (MenuItem) tag;
                    // The fragment's host activity is read at click time, not when the listener is
                    // built.
                    if (!handleSubMenu(fragment.getActivity(), fragment, v, item)) {
                        onOptionsItemSelected(fragment.getActivity(), fragment, item);
                    }
                }
            }
        };
        onCreateOptionsMenu(menu, listener);                
    }

    /**
     * Copies the enabled state of each menu item to its custom action item button.
     */
    public static final void onPrepareOptionsMenu(Menu menu) {
        // Only the enabled state is synced here; titles, listeners and tags set at creation are
        // left as they are.
        int size = menu.size();
        MenuItem menuItem;
        View actionBtn;
        Button button;
        
        for(int i = 0; i < size; i++) {
            menuItem = menu.getItem(i);
            actionBtn = menuItem.getActionView();
            
            if (actionBtn != null) {
                button = (Button) actionBtn.findViewById(R.id.action_item);
                if(button != null) {
                    button.setEnabled(menuItem.isEnabled());
                }
            }           
        }
    }
    
    /**
     * Registers for click events to handle the menu item selection and delegates to the ActionMode callback.
     * @param menu
     */
    public static final void onCreateOptionsMenu(final Activity activity, final ActionMode mode
            , final ActionMode.Callback callback, Menu menu) {
        
        View.OnClickListener listener = new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                if (tag instanceof MenuItem) {
                    MenuItem item = (MenuItem) tag;
                    // The mode and callback captured here are the ones given at creation, so the
                    // listener keeps using them for as long as the buttons exist.
                    if (!handleSubMenu(activity, mode, callback,v, item)) {
                        onOptionsItemSelected(activity, mode, callback, item);                        
                    }
                }
            }
        };
        onCreateOptionsMenu(menu, listener);                
    }

    
    private static void onOptionsItemSelected(Activity activity, ActionMode mode
            , ActionMode.Callback callback, MenuItem item) {
        
        // delegate to callback
        if (callback != null) {
            // The callback's boolean result is ignored, and with a null callback the click is
            // dropped.
            callback.onActionItemClicked(mode, item);
        }        
    }
    
    /**
     * Sets the views of custom action item for all the menu items.
     * @param menu menu with which the custom action item views are configured
     * @param listener listener for click handling
     */
    private static final void onCreateOptionsMenu(Menu menu, View.OnClickListener listener) {
        // Items without an action view, or whose view has no action_item button, are skipped and
        // keep the menu's default behaviour.
        int size = menu.size();
        MenuItem menuItem;
        View actionBtn;
        Button button;
        
        for(int i = 0; i < size; i++) {
            menuItem = menu.getItem(i);
            actionBtn = menuItem.getActionView();
            
            if(actionBtn != null) {
                // set the view status and click listener
                button = (Button) actionBtn.findViewById(R.id.action_item);
                if(button != null) {
                    button.setText(menuItem.getTitle());
                    button.setEnabled(menuItem.isEnabled());
                    // One listener instance is shared by every button; the tag set next is what
                    // tells the clicks apart.
                    button.setOnClickListener(listener);
                    button.setTag(menuItem);
                }
            }            
        }        
    }

    /**
     * Returns true whenever the item has a submenu, whether or not anything is later picked from
     * the popup.
     */
    private static final boolean handleSubMenu(final Activity activity, final Fragment fragment, View v, MenuItem item) {
        boolean isHandled = false;
        
        if (item.hasSubMenu()) {
            // The callback's item parameter is the chosen submenu entry; it hides the outer item,
            // so the parent is never forwarded.
            ActionItemPopupMenu popup = new ActionItemPopupMenu(activity, new OnActionItemClickListener() {
                
                @Override
                public void onItemSelected(MenuItem item) {
                    onOptionsItemSelected(activity, fragment, item);
                }
            }, v, item.getSubMenu());
            popup.show();
            isHandled = true;
        }
        return isHandled;
    }

    /**
     * Same as the overload above but forwards the chosen entry to the ActionMode callback; a null
     * callback still returns true, and the choice is then dropped.
     */
    private static final boolean handleSubMenu(final Activity activity, final ActionMode mode
            , final ActionMode.Callback callback, View v, MenuItem item) {

        boolean isHandled = false;
        
        if (item.hasSubMenu()) {
            ActionItemPopupMenu popup = new ActionItemPopupMenu(activity, new OnActionItemClickListener() {
                
                @Override
                public void onItemSelected(MenuItem item) {
                    if (callback != null) {
                        callback.onActionItemClicked(mode, item);
                    }
                }
            }, v, item.getSubMenu());
            popup.show();
            isHandled = true;
        }
        return isHandled;
    }

    /**
     * Custom menu used outside the ActionBar with custom action items.
     *
     */
    public static class ActionItemPopupMenu {
        private PopupWindow mPopup;
        private View mAnchor;
        private Context mContext;
        
        /**
         * Builds and sizes the popup but does not show it; show must be called separately, after
         * the anchor has been measured.
         */
        public ActionItemPopupMenu(final Activity activity, final OnActionItemClickListener listener
                , final View anchor, final Menu subMenu) {
            
            mAnchor = anchor;
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // nested child
            View popViewChild = inflater.inflate(R.layout.actionbar_submenu, null, false);
            ListView menuListView = (ListView)popViewChild.findViewById(R.id.menu_list);
            // The adapter lists only visible submenu items, so list positions do not match submenu
            // indices.
            menuListView.setAdapter(new MenuAdapter(inflater, subMenu));
            menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // mPopup is assigned further down in this constructor; the listener reads it
                    // only when a click arrives, after construction has finished.
                    mPopup.dismiss();
                    if (listener != null) {
                        // getItemAtPosition goes through MenuAdapter.getItem, so the position maps
                        // to the visible item actually shown in that row.
                        listener.onItemSelected((MenuItem) parent.getItemAtPosition(position));
                    }
                }
            });
            
            Utils.setListViewSizeBasedOnChildren(menuListView);

            // create PopupWindow
            Resources resources = activity.getResources();
            mPopup = new PopupWindow(popViewChild);
            mPopup.setFocusable(true);
            mPopup.setBackgroundDrawable(resources.getDrawable(R.drawable.mail_menu_popup));
            mPopup.setOutsideTouchable(true);
            
            // Measured with no constraints so the window takes the list's natural size, plus the
            // padding offset below.
            popViewChild.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            
            int offset = resources.getDimensionPixelSize(R.dimen.action_bar_popup_background_padding);
            int width = popViewChild.getMeasuredWidth() + offset;
            int height = popViewChild.getMeasuredHeight() + offset;
            mPopup.setWidth(width);
            mPopup.setHeight(height);
        }

        /** Displays it centered below the anchoring view */
        public void show() {
            int anchorWidth = mAnchor.getMeasuredWidth();
            // Anchor 80 and popup 200 give -120, halved by the shift to -60 to center the popup;
            // for odd negative values the shift rounds down, e.g. -121 gives -61.
            int offset = anchorWidth - mPopup.getWidth();
            mPopup.showAsDropDown(mAnchor, offset >> 1, -4);
        }   
        
    }
    
    /**
     * {@link Menu} Adapter to generate menu List Items.
     *
     */
    private static class MenuAdapter extends BaseAdapter { 
        private final LayoutInflater mInflater;
        private final Menu mSubMenu;
        /**
         * Built once in the constructor, so changes to the submenu's visibility afterwards are not
         * reflected.
         */
        private final List<MenuItem> mVisibleMenus;
        /**
         * True when at least one visible item has an icon; decides below how rows without an icon
         * lay out.
         */
        private boolean hasIcon;
        
        /**
         * Constructs {@link MenuAdapter} with given list of menu items.
         * It filters the non visible items.
         * @param inflater
         * @param subMenu
         */
        public MenuAdapter(LayoutInflater inflater, Menu subMenu) {
            mSubMenu = subMenu;
            mVisibleMenus = new ArrayList<MenuItem> (mSubMenu.size()) ;
            
            int size = mSubMenu.size();
           
            for(int i = 0; i < size; i++) {
                MenuItem item = mSubMenu.getItem(i);
                if (item.isVisible()) {
                    mVisibleMenus.add(item);
                    // Accumulates across the loop, so a single icon anywhere among the visible
                    // items turns it on.
                    hasIcon |= (item.getIcon() != null);
                }
            }

            mInflater = inflater;
        }        
        
        @Override
        public int getCount() {        
            return mVisibleMenus.size();
        }

        @Override
        public Object getItem(int position) {    
            return mVisibleMenus.get(position);
        }

        @Override
        public long getItemId(int position) {    
            // Reports the menu item's own id, so list row ids match the menu's item ids.
            return mVisibleMenus.get(position).getItemId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            
            if(view == null) {
                view = mInflater.inflate(R.layout.actionbar_submenu_item, parent, false);
            }
            
            MenuItem item = mVisibleMenus.get(position);                
            TextView titleView = (TextView)view.findViewById(R.id.menu_title);
            ImageView iconView = (ImageView)view.findViewById(R.id.menu_icon);                          
            titleView.setText(item.getTitle());

            Drawable icon = item.getIcon();
            if (icon != null) {
                iconView.setImageDrawable(icon);
                // A recycled row may have hidden the frame for an item without an icon.
                view.findViewById(R.id.menu_icon_frame).setVisibility(View.VISIBLE);
            } else {
                // hides or shows(transparent) the icon frame
                View iconFrame = view.findViewById(R.id.menu_icon_frame);
                // INVISIBLE keeps the empty frame's space so titles stay aligned with rows that
                // have icons; GONE collapses it when no row has one.
                iconFrame.setVisibility(hasIcon ? View.INVISIBLE : View.GONE);
            }
            
            return view;
        }
        
        @Override
        public boolean isEnabled(int position) {
            // ListView delivers no clicks for positions this reports as disabled, so disabled menu
            // items cannot be selected.
            return  mVisibleMenus.get(position).isEnabled();
        }
    }
}
