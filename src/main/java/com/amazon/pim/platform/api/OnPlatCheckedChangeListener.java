package com.amazon.pim.platform.api;

import android.view.View;

/**
 * Simple change listener for tap interactions on a checkbox
 *
 */
public interface OnPlatCheckedChangeListener {
    /**
     * Called when the checked state has changed by user interaction.
     *
     * @param isChecked The current checkbox state
     */
    void onCheckedChanged(View view, boolean isChecked);
}
