/*
 * Wraps a SidePanelLayout so that an activity's layout sits in the center, between a left and a
 * right side panel. Content, interactivity, opening, closing and toggling are exposed through
 * PaneInterface. initialize must run first, because it installs the layout as the activity's
 * content and fetches both panels; before that the panels are null, and each method returns false
 * or does nothing. A boolean resource gates the right panel, and when it is off, right-panel calls
 * return false or do nothing. Each panel keeps its own listener, and the two share one pending post
 * task.
 */
package com.amazon.pim.platform;

import amazon.widget.SidePanel;
import amazon.widget.SidePanelLayout;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;

import com.amazon.pim.platform.api.PaneInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * Abstracts a three-column layout system into a left and right panel.
 */
public class PaneManager implements PaneInterface {
    private SidePanelLayout mSidePanelLayout;
    private SidePanel mLeftPanel;
    private SidePanel mRightPanel;
    /**
     * Runs once on the next opened or closed callback from a panel listener, then is cleared. Each
     * show call replaces it.
     */
    private Runnable mPostTask;
    /**
     * The listener most recently attached to each panel. Before a new one is attached, the old one
     * is removed from the panel being set, so setting the same panel twice leaves one listener
     * there.
     */
    private final Map<SidePanel, SidePanel.PanelListener> mPaneListeners =
            new HashMap<SidePanel, SidePanel.PanelListener>();
    private boolean mRightPanelEnabled;

    /** {@inheritDoc} */
    @Override
    public boolean initialize(Activity activity, int layoutRes) {
        mSidePanelLayout = new SidePanelLayout(activity);
        activity.setContentView(mSidePanelLayout);
        // The layout is inflated with no parent, then placed as the main content between the
        // panels.
        mSidePanelLayout.setMainContent(activity.getLayoutInflater().inflate(layoutRes, null));
        mLeftPanel = mSidePanelLayout.getLeftPanel();
        mRightPanel = mSidePanelLayout.getRightPanel();

        Resources res = activity.getResources();
        // Read only here, so a change to the resource takes effect only when initialize runs
        // again.
        mRightPanelEnabled = res.getBoolean(R.bool.right_panel_enabled);
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public boolean setLeftPanelView(View toSet, boolean interactive, PaneListener listener) {
        return setSidePanelView(mLeftPanel, toSet, interactive, listener);
    }

    /** {@inheritDoc} */
    @Override
    public boolean setRightPanelView(View toSet, boolean interactive, PaneListener listener) {
        // When disabled, returns false without touching the right panel or the listener field.
        return mRightPanelEnabled ? setSidePanelView(mRightPanel, toSet, interactive, listener) : false;
    }

    public void replaceLeftPanelView(View view) {
        // Unlike setLeftPanelView, this only swaps the content and leaves interactivity and
        // listeners as they were.
        if (mLeftPanel != null) {
            mLeftPanel.removeContent();
            mLeftPanel.setContent(view);
        }
    }

    /** Sets a left or right panel content. */
    private boolean setSidePanelView(SidePanel panel, View toSet, boolean interactive, final PaneListener listener) {
        boolean result = false;
        if (panel != null) {
            panel.setContent(toSet);
            // A null view clears the content and forces the panel non-interactive, whatever the
            // interactive argument says.
            if (toSet != null) {
                panel.setInteractive(interactive);
            }
            else {
                panel.setInteractive(false);
            }

            if (mPaneListeners.get(panel) != null) {
                panel.removeListener(mPaneListeners.get(panel));
            }

            // Attached even when listener is null, because the opened and closed callbacks must
            // still run the pending post task.
            SidePanel.PanelListener paneListener = new SidePanel.PanelListener() {

                @Override
                public void onPeeking(SidePanel panel) {
                    if (listener != null) {
                        listener.onPeeking();
                    }
                }

                @Override
                public void onPeeked(SidePanel panel) {
                    if (listener != null) {
                        listener.onPeeked();
                    }
                }

                @Override
                public void onOpening(SidePanel panel) {
                    if (listener != null) {
                        listener.onOpening();
                    }
                }

                @Override
                public void onOpened(SidePanel panel) {
                    if (listener != null) {
                        listener.onOpened();
                    }
                    // Runs after the caller's listener and is cleared, so later events do not
                    // repeat it. For example, showLeftPanel(true, task) runs task once, on
                    // onOpened.
                    if (mPostTask != null) {
                        mPostTask.run();
                        mPostTask = null;
                    }
                }

                @Override
                public void onClosing(SidePanel panel) {
                  if (listener != null) {
                      listener.onClosing();
                  }
                }

                @Override
                public void onClosed(SidePanel panel) {
                    if (listener != null) {
                        listener.onClosed();
                    }
                    if (mPostTask != null) {
                        mPostTask.run();
                        mPostTask = null;
                    }
                }
            };

            mPaneListeners.put(panel, paneListener);
            panel.addListener(paneListener);
            result = true;
        }

        return result;
    }

    /** {@inheritDoc} */
    @Override
    public boolean showLeftPanel(boolean show, Runnable postTask) {
        return showSidePanel(mLeftPanel, show, postTask);
    }

    /** {@inheritDoc} */
    @Override
    public boolean isLeftPanelShown() {
        return mLeftPanel != null && mLeftPanel.isOpened();
    }

    /** {@inheritDoc} */
    @Override
    public boolean toggleLeftPane() {
        boolean result = false;
        // Returns true whenever the left panel exists, ignoring what showLeftPanel returns.
        if (mLeftPanel != null) {
            boolean show = !mLeftPanel.isOpened();
            showLeftPanel(show, null);
            result = true;
        }

        return result;
    }

    /** {@inheritDoc} */
    @Override
    public boolean showRightPanel(boolean show, Runnable postTask) {
        return mRightPanelEnabled ? showSidePanel(mRightPanel, show, postTask) : false;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isRightPanelShown() {
        return mRightPanelEnabled && mRightPanel != null && mRightPanel.isOpened();
    }

    /** {@inheritDoc} */
    @Override
    public boolean toggleRightPane() {
        boolean result = false;
        if (mRightPanel != null) {
            boolean show = !mRightPanel.isOpened();
            // Unlike the left toggle, the result comes from showRightPanel, so a disabled right
            // panel gives false.
            result = showRightPanel(show, null);
        }

        return result;
    }

    /** Shows a panel. */
    private boolean showSidePanel(SidePanel panel, boolean show, Runnable postTask) {
        boolean result = false;
        if (panel == null) {
            // Do nothing.
        }
        else {
            // Stored before open or close so the callback that follows can find it. It replaces
            // any task still pending, and a null postTask clears one.
            mPostTask = postTask;
            if (show) {
                panel.open();
            }
            else {
                panel.close();
            }
            result = true;
        }

        return result;
    }

    /** {@inheritDoc} */
    @Override
    public void setLeftPaneInteractive(boolean interactive) {
        if (mLeftPanel != null) {
            mLeftPanel.setInteractive(interactive);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void setRightPaneInteractive(boolean interactive) {
        // Ignored while the right panel is disabled, even though the panel exists.
        if (mRightPanel != null && mRightPanelEnabled) {
            mRightPanel.setInteractive(interactive);
        }
    }

    /** {@inheritDoc} */
    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public boolean isRightPanelEnabled() {
        return mRightPanelEnabled;
    }
}
