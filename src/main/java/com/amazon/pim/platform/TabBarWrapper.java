/*
 * Adapts the platform TabBar to TabBarWrapperInterface. initialize inflates the stub into a TabBar
 * and listens to it, and tab selections are forwarded to the registered Callback as view ids.
 * initialize must succeed before inflate, getSelectedTab or setSelectedTab are called, because
 * those use mTabBar directly.
 */
package com.amazon.pim.platform;

import amazon.widget.TabBar;
import amazon.widget.TabBarItem;

import android.app.Activity;
import android.view.ViewStub;

import com.amazon.pim.platform.api.TabBarWrapperInterface;

public class TabBarWrapper implements TabBarWrapperInterface, TabBar.OnTabChangeListener {
    
    private TabBar mTabBar;
    private Callback mCallback;
    private boolean mSupported;

    @Override
    public boolean initialize(Activity activity, ViewStub stub) {
        // A null stub marks tabs as unsupported and leaves mTabBar null.
        if (stub != null) {
            stub.setLayoutResource(R.layout.tab_bar);
            mTabBar = (TabBar) stub.inflate();
            mTabBar.setOnTabChangedListener(this);
            mSupported = true;
        } else {
            mSupported = false;
        }
        return mSupported;
    }

    @Override
    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public void inflate(int menu) {
        mTabBar.inflate(menu);
    }

    @Override
    public boolean isSupported() {
        return mSupported;
    }

    @Override
    public int getSelectedTab() {
        return mTabBar.getSelectedTab().getId();
    }

    @Override
    public void setSelectedTab(int id) {
        // Tabs are looked up by view id among the bar's views; an unknown id leaves the selection
        // unchanged.
        TabBarItem tab = (TabBarItem) mTabBar.findViewById(id);
        if (tab != null) {
            mTabBar.setSelectedTab(tab);
        }
    }

    @Override
    public void onTabChangeBegin() {
    }

    @Override
    public void onTabChangeEnd() {
    }

    @Override
    public void onTabReselected(TabBarItem tab) {
    }

    @Override
    public void onTabSelected(TabBarItem tab) {
        // Selections made before setCallback are dropped. The other listener events are ignored.
        if (mCallback != null) {
            mCallback.onTabSelected(tab.getId());
        }
    }

    @Override
    public void onTabUnselected(TabBarItem tab) {
    }
}
