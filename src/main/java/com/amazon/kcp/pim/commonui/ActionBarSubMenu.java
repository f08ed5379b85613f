/*
 * Builds a popup list of fixed Item entries and shows it under an anchor view as soon as it is
 * constructed, so creating the object is what opens the menu. The constructor stores its inputs,
 * then initView binds a SubMenuAdapter over the caller's list, sizes the PopupWindow and shows it.
 * A tap on a row looks the Item up through the adapter and passes its id to the listener, the only
 * way a selection leaves this class.
 */
package com.amazon.kcp.pim.commonui;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A popup list used for a submenu, shown below its anchor view.
 *
 */
public class ActionBarSubMenu implements AdapterView.OnItemClickListener {
    Context mContext;
    View mAnchorView;
    
    PopupWindow mPopup;
    ArrayList<Item> mItems;
    
    ActionBarSubMenuListener mMenuClickedListener;
    
    // Attributes referenced from xml
    ListView mMenuItemList;
    
    // Internal data structure
    SubMenuAdapter mMenuAdapter;
    
    /**
     * Holds a caller-chosen id that is returned on selection, plus a string and a drawable
     * resource id; the outer class and the adapter read the fields directly.
     */
    public static class Item {
        private int mId;
        private int mTitleResId;
        private int mIconResId;
        
        public Item(int id, int titleResId, int iconResId) {
            mId = id;
            mTitleResId = titleResId;
            mIconResId = iconResId;            
        }
    }
    
    public ActionBarSubMenu(Context context, ArrayList<Item> items, ActionBarSubMenuListener menuClickedListener, View anchorView) {
        mContext = context;
        mItems = items;
        mMenuClickedListener = menuClickedListener;
        mAnchorView = anchorView;
        
        // Runs last so every field initView reads is already set, and because it shows the popup
        // the anchor must already be laid out.
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.actionbar_submenu, null, false);
        
        mMenuItemList = (ListView) v.findViewById(R.id.menu_list);                
        mMenuAdapter = new SubMenuAdapter(mContext, mItems);
        mMenuItemList.setAdapter(mMenuAdapter);
        mMenuItemList.setOnItemClickListener(this);
        
        // Called before the measure pass below, so any size it gives the list counts toward the
        // popup size.
        Utils.setListViewSizeBasedOnChildren(mMenuItemList);

        Resources res = mContext.getResources();
        mPopup = new PopupWindow(v);
        mPopup.setFocusable(true);
        mPopup.setBackgroundDrawable(res.getDrawable(R.drawable.mail_menu_popup));
        mPopup.setOutsideTouchable(true);
      
        v.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        
        int offset = res.getDimensionPixelSize(R.dimen.action_bar_popup_background_padding);
        // The same pixel amount is added to both sides: content measured 180 by 240 with an offset
        // of 20 gives a 200 by 260 window.
        int width = v.getMeasuredWidth() + offset;
        int height = v.getMeasuredHeight() + offset;        
        mPopup.setWidth(width);
        mPopup.setHeight(height);
        
        // The submenu should be at the center of the anchor view
        int anchorWidth = mAnchorView.getMeasuredWidth();
        // Shifts the popup left by half the width difference: width 200 and anchor 80 give -100 +
        // 40 = -60, lining up both centers; an unmeasured anchor reads 0 and centers the popup on
        // its left edge.
        int xOffset = -width/2 + anchorWidth/2;
        mPopup.showAsDropDown(mAnchorView, xOffset, -4);        
    }
    
    /**
     * ActionMenuListener used when an action item in the action bar submenu is clicked.
     *
     */
    public interface ActionBarSubMenuListener {
        public void actionItemSelected(int itemId);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter is an ArrayAdapter over the same list, so position indexes mItems directly.
        Item item = mMenuAdapter.getItem(position);
        
        // With a null listener a tap does nothing and the popup stays open until a touch outside
        // closes it.
        if (mMenuClickedListener != null) {
            mMenuClickedListener.actionItemSelected(item.mId);
            mPopup.dismiss();
        }
    }
    
    class SubMenuAdapter extends ArrayAdapter<Item> {
        private ArrayList<Item> mItems;
        private Context mContext;
        Resources resources;
        
        public SubMenuAdapter(Context context, ArrayList<Item> items) {
            super(context, R.layout.actionbar_submenu_item, items);
            mItems = items;
            mContext = context;
            resources = mContext.getResources();
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);        
            // Rows are reused; title and icon are both rewritten below, so nothing carries over
            // from a row's earlier item.
            if(convertView == null)
                convertView = inflater.inflate(R.layout.actionbar_submenu_item, parent, false);
            
            Item item = mItems.get(position);
            
            String title = resources.getString(item.mTitleResId);
            TextView titleView = (TextView)convertView.findViewById(R.id.menu_title);
            ImageView iconView = (ImageView)convertView.findViewById(R.id.menu_icon);
            
            titleView.setText(title);
            iconView.setImageResource(item.mIconResId);            
            
            return convertView;
        }
    }
}
