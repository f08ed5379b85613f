/*
 * Drives an optional toolbar built from an Android menu resource and slides it in and out.
 * initialize reads the toolbar_enabled flag and, when it is set, inflates the stub into a ToolBar
 * that starts invisible. setMenu mirrors each menu item and submenu entry as toolbar items and
 * routes clicks to the listener by item id. showItems toggles visibility by id, and animate posts
 * a slide on the main thread, measuring the height lazily on first use.
 */
package com.amazon.pim.platform;

import amazon.widget.ToolBar;
import amazon.widget.ToolBarItem;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.amazon.pim.platform.api.ToolBarInterface;

import java.util.Collection;

public class ToolBarManager implements ToolBarInterface {

    private OnToolbarItemClickListener mClickListener;
    private View mToolbarContainer;
    private Handler mHandler;
    private int mToolbarHeight;
    private ViewPropertyAnimator mAnimation;
    private static final int TOOLBAR_SLIDE_DURATION_MS = 250;
    private static final float ACCELERATION_FACTOR = 2.0f;
    private boolean mSupported;
    private ToolBar mToolBar;
    private SimpleMenu mMenu;
    private Activity mActivity;


    @Override
    public boolean initialize(Activity activity, ViewStub stub, OnToolbarItemClickListener listener) {
        mActivity = activity;
        // When the flag is false nothing else is set up, so mToolBar and mHandler stay null, and
        // animate does nothing because initializeAnimation never creates mAnimation.
        mSupported = mActivity.getResources().getBoolean(R.bool.toolbar_enabled);
        if (mSupported) {
            if (stub != null) {
                stub.setLayoutResource(R.layout.toolbar);
                mToolBar = (ToolBar) stub.inflate();
                mToolBar.setAnimateAddRemove(false);
                mToolbarContainer = mToolBar;  //Inflated View is ToolBar. Use this to start animations.
                // The toolbar stays hidden until the first animate(true). initializeAnimation also
                // shifts it down by its own height so the first show slides up from below.
                mToolBar.setVisibility(View.INVISIBLE);
            }
            mClickListener = listener;
            // The Handler is bound to the main looper so the animation always starts on the UI
            // thread, whichever thread calls animate.
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mSupported;
    }

    private void initializeAnimation() {
        // This runs once, so the first measured height is kept. For example, a measured 60 px
        // gives translationY 60 (fully below) for hidden and 0 for shown.
        if (mAnimation == null && mSupported) {
            mAnimation = mToolbarContainer.animate();
            mAnimation.setDuration(TOOLBAR_SLIDE_DURATION_MS);
            // Measured as it would be laid out: the screen's full width and its own height.
            int screenWidth = mActivity.getResources().getDisplayMetrics().widthPixels;
            mToolbarContainer.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            mToolbarHeight = mToolbarContainer.getMeasuredHeight();
            mToolbarContainer.setTranslationY(mToolbarHeight);
        }
    }

    /**
     * A SimpleMenu is used because setMenu casts every item to SimpleMenuItem and SimpleSubMenu.
     */
    private Menu inflateMenu(int menuId) {
        Menu menu = new SimpleMenu(mActivity);
        mActivity.getMenuInflater().inflate(menuId, menu);
        return menu;
    }


    @Override
    public Menu setMenu(int menuId) {
       return setMenu(inflateMenu(menuId));
    }


    private Menu setMenu(Menu menu) {
        final ToolBar toolBar = mToolBar;

        // Clean up current toolbar items
        if (mMenu != null) {
            for (int i = 0, cnt = mMenu.size(); i < cnt; i++) {
                SimpleMenuItem item = (SimpleMenuItem) mMenu.getItem(i);
                item.setOnChangeListener(null);
                item.setHookedView(null);
            }
            mMenu.clear();
            mMenu = null;
        }

        // Create new toolbar items
        if (toolBar != null && menu != null) {
            toolBar.removeAllItems();
            mMenu = (SimpleMenu) menu;

            for (int i = 0, cnt = menu.size(); i < cnt; ++i) {
                final SimpleMenuItem item = (SimpleMenuItem) menu.getItem(i);
                final ToolBarItem toolBarItem = makeToolbarItem(item);

                // Hooking the view plus the change listener keeps later title and icon changes on
                // the menu item in sync with its toolbar item.
                item.setHookedView(toolBarItem);
                item.setOnChangeListener(new SimpleMenuItem.OnChangeListener() {
                    @Override
                    public void onTitleChanged(CharSequence title) {
                        toolBarItem.setText(title);
                    }

                    @Override
                    public void onIconChanged(Drawable icon) {
                        toolBarItem.setImage(icon);
                    }
                });
                toolBar.addItem(toolBarItem);

                if (item.hasSubMenu()) {
                    final SimpleSubMenu subMenu = (SimpleSubMenu) item.getSubMenu();
                    for (int isubmenu = 0, scnt = subMenu.size(); isubmenu < scnt; ++isubmenu) {
                        SimpleMenuItem subItem = (SimpleMenuItem) subMenu.getItem(isubmenu);
                        // Each submenu entry becomes a popup entry on the parent toolbar item and
                        // is hooked to the view that addMenuItem returns.
                        subItem.setHookedView(toolBarItem.addMenuItem(subItem.getTitle()));
                    }
                    toolBarItem.addPopupListener(new ToolBarItem.ToolBarItemPopupListener() {
                        @Override
                        public void onMenuItemSelected(CharSequence title) {
                            // The popup reports only a title, so the entry is matched back by
                            // title. If two submenu items share a title, both fire with their own
                            // ids.
                            for (int isubmenu = 0, scnt = subMenu.size(); isubmenu < scnt; ++isubmenu) {
                                MenuItem subItem = subMenu.getItem(isubmenu);
                                if (title.equals(subItem.getTitle())) {
                                    mClickListener.onClicked(subItem.getItemId());
                                }
                            }
                        }
                    });
                }
                // A click on the toolbar item itself reports the parent item's id, even when it
                // also has a submenu popup.
                toolBarItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mClickListener.onClicked(item.getItemId());
                    }
                });
            }
        }
        return mMenu;
    }

    /**
     * @see com.amazon.pim.platform.api.ToolBarInterface#showItems(java.util.Collection)
     */
    @Override
    public void showItems(Collection<Integer> itemIds) {
       // A null collection is ignored, while an empty collection hides every item.
       if (itemIds != null) {
           showItems(mMenu, itemIds);
       }
    }

    /**
     * Shows only the items whose ids are in the given collection, including those in submenus.
     */
    private void showItems(Menu menu, Collection<Integer> itemIds) {
        // Recurses into submenus, so ids {1, 5} keep item 1 and a nested item 5 visible and hide
        // everything else.
        if (menu != null) {
            for (int i = 0; i < menu.size(); ++i) {
                MenuItem item = menu.getItem(i);
                item.setVisible(itemIds.contains(item.getItemId()));
                if (item.hasSubMenu()) {
                    showItems(item.getSubMenu(), itemIds);
                }
            }
        }
    }

    private ToolBarItem makeToolbarItem(SimpleMenuItem menuItem) {
        return new ToolBarItem(mActivity, menuItem.getIcon(), menuItem.getTitle());
    }


    @Override
    public boolean animate(final boolean visible) {
        boolean visibilityChanged = false;

        initializeAnimation();
        if (mToolBar != null && mAnimation != null) {
            // The return value compares the requested visibility with the current one at call
            // time, before the posted animation runs. INVISIBLE and GONE both count as hidden.
            visibilityChanged = (mToolBar.getVisibility() == View.VISIBLE) != visible;

            // Posting defers the slide even when animate is called on the main thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (visible) {
                        mAnimation.setInterpolator(new DecelerateInterpolator(ACCELERATION_FACTOR));
                        mAnimation.translationY(0);
                    } else {
                        mAnimation.setInterpolator(new AccelerateInterpolator(ACCELERATION_FACTOR));
                        mAnimation.translationY(mToolbarHeight);
                    }
                    // The same ViewPropertyAnimator is reused, so its listener is replaced on
                    // every run. The toolbar becomes visible at the start so the slide-in can be
                    // seen, and becomes GONE at the end so the hidden bar frees layout space.
                    mAnimation.setListener(new Animator.AnimatorListener() {

                        @Override
                        public void onAnimationStart(Animator animation) {
                            if (visible) {
                                mToolBar.setVisibility(View.VISIBLE);
                            }
                        }


                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (!visible) {
                                mToolBar.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }
                    });
                    // withLayer draws the view into a hardware layer for the duration of the
                    // slide.
                    mAnimation.withLayer().start();
                }
            });
        }
        return visibilityChanged;
    }

    @Override
    public boolean isSupported() {
        return mSupported;
    }

    @Override
    public Menu getMenu() {
        return mMenu;
    }

    @Override
    public void handleConfigurationChanged() {
    }
}
