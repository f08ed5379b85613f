package com.amazon.pim.platform.api;

import android.view.View;

/**
 * <p/>
 * Simple interface abstraction of an Android CheckBox.
 * <p/>
 * Note:  Most methods are self explanatory and match behavior 1-1 with android.widget.Checkbox, we
 * choose not to repeat all the documentation in this interface.  Methods that match the Android
 * Checkbox, but have slightly different behavior are documented.
 */
public interface CheckBoxViewInterface {

    /**
     * Set check state of the checkbox
     * @param isChecked - pass in true to check, false to uncheck
     */
    void setChecked(boolean isChecked);

    /**
     * Get current value of the checkbox
     * @return
     */
    boolean isChecked();

    /**
     * Simple state change listener - fires when user's interaction causes a change in state.
     * onCheckChanged() isn't called when isChecked() or setChecked() is used
     * @param listener
     */
    public void setOnPlatCheckedChangeListener(OnPlatCheckedChangeListener listener);

    /**
     * Simple click listener for when checkbox area is tapped.  On some 3P platform implementations,
     * it's the caller's responsibility to ensure the listener isn't notified if the app's
     * clickable area is a larger part of the view.
     * @param listener
     */
    void setOnClickListener(View.OnClickListener listener);

    /**
     * Set checkbox enabled
     * @param isEnabled - pass in true to enable, false to disable
     */
    void setEnabled(boolean isEnabled);

    /**
     * set focusable attribute
     * @param isFocusable - pass in true to be focusable, false to be not focusable
     */
    void setFocusable(boolean isFocusable);
}
