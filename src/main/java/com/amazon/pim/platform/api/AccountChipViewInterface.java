package com.amazon.pim.platform.api;

/**
 * Account chipping control
 */
public interface AccountChipViewInterface {

    /**
     *
     * @param color the account color to show
     * @param tentative whether the tentative texture is drawn over the color
     */
    void updateIcon(int color, boolean tentative);
}
