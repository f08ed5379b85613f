/*
 * Controls left and right slide-in panels hosted by an Activity. Callers check isSupported, bind
 * the pane to its host with initialize, then supply content with setLeftPanelView or
 * setRightPanelView before showing, toggling or querying a side. Every action reports through its
 * boolean result whether it took effect. Each side reports its motion to the PaneListener passed
 * with its view, and SimplePaneListener lets a caller override only the events it needs.
 */
package com.amazon.pim.platform.api;

import android.app.Activity;
import android.view.View;

/**
 * Interface representing a panel that slides in from the side.
 *
 */
public interface PaneInterface {
    /**
     * Used to verify if the interface is supported by the platform.
     *
     * @return true if the platform supports this interface, false otherwise
     */
    public boolean isSupported();

    /**
     * Initializes the interface with the current Activity and the layout of its main content.
     *
     * @param activity the Activity that hosts the panel container
     * @param layoutRes the layout resource of the main content between the panels
     *
     * @return true if the initialization was successful, false otherwise
     */
    boolean initialize(Activity activity, int layoutRes);

    /**
     * Used to check whether the right pane is enabled or disabled
     * @return true if the pane is enabled, false if disabled
     */
    boolean isRightPanelEnabled();

    /**
     * Sets the panel contents for the panel on the left side.
     *
     * @param contentView the view to display in the panel
     * @param interactive true if the pane items should be pickable, false otherwise
     * @param listener a listener that receives events for this pane
     *
     * @return true if the view was set, false otherwise
     */
    boolean setLeftPanelView(View contentView, boolean interactive, PaneListener listener);

    /**
     * Sets the panel contents for the panel on the right side.
     *
     * @param contentView the view to display in the panel
     * @param interactive true if the pane items should be pickable, false otherwise
     * @param listener a listener that receives events for this pane
     *
     * @return true if the view was set, false otherwise
     */
    boolean setRightPanelView(View contentView, boolean interactive, PaneListener listener);

    /**
     * Toggles the left panel state. If it was open, it will be closed and vice-versa.
     *
     * @return true if the panel state was toggled, false otherwise
     */
    boolean toggleLeftPane();

    /**
     * Toggles the right panel state. If it was open, it will be closed and vice-versa.
     *
     * @return true if the panel state was toggled, false otherwise
     */
    boolean toggleRightPane();

    /**
     * Opens the panel on the left side
     *
     * @param show true to open the panel, false to close it
     * @param postTask a runnable that runs once the panel has opened or closed
     *
     * @return true if the panel was opened, false otherwise
     */
    boolean showLeftPanel(boolean show, Runnable postTask);

    /**
     * Opens the panel on the right side
     *
     * @param show true to open the panel, false to close it
     * @param postTask a runnable that runs once the panel has opened or closed
     *
     * @return true if the panel was opened, false otherwise
     */
    boolean showRightPanel(boolean show, Runnable postTask);

    /**
     * Makes the left pane interactive or non-interactive
     *
     * @param interactive true if the pane items should be pickable, false otherwise
     */
    void setLeftPaneInteractive(boolean interactive);

    /**
     * Makes the right pane interactive or non-interactive
     *
     * @param interactive true if the pane items should be pickable, false otherwise
     */
    void setRightPaneInteractive(boolean interactive);

    /**
     * Returns if the left panel is shown
     *
     * @return true if the pane is shown, false otherwise
     */
    boolean isLeftPanelShown();

    /**
     * Returns if the right panel is shown
     *
     * @return true if the pane is shown, false otherwise
     */
    boolean isRightPanelShown();

    /**
     * A listener for receiving notifications about pane events
     */
    public interface PaneListener {
        /**
         * Peek, open and close each come as a pair of calls, one as the motion starts and one when
         * it ends, e.g. onOpening and then onOpened; the peek pair reports a partial reveal
         * separate from a full open.
         */
        void onPeeking();

        void onPeeked();

        void onOpening();

        void onOpened();

        void onClosing();

        void onClosed();
    }

    /**
     * Every callback here has an empty body, so a subclass that overrides only onClosed, for
     * example, silently ignores the other five events.
     */
    public class SimplePaneListener implements PaneListener {
        @Override
        public void onPeeking() {}

        @Override
        public void onPeeked() {}

        @Override
        public void onOpening() {}

        @Override
        public void onOpened() {}

        @Override
        public void onClosing() {}

        @Override
        public void onClosed() {}
    }
}
