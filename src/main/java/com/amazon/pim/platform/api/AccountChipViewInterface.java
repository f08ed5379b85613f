package com.amazon.pim.platform.api;

/**
 * Account chipping control
 */
public interface AccountChipViewInterface {

    /**
     *
     * @param iconResId an icon to use for the Icon Picker
     * @param enabled whether the control should switch to the icon picker
     */
    void updateIcon(int iconResId, boolean enabled);
}
