/*
 * Adapts the platform ImageView to IconViewInterface. Only setting the icon resource does
 * anything, and color and auto-padding requests are accepted but ignored.
 */
package com.amazon.kcp.pim.commonui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.amazon.pim.platform.api.IconViewInterface;

public class PIMIconView extends ImageView implements IconViewInterface {

    public PIMIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PIMIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PIMIconView(Context context) {
        super(context);
    }

    /**
     * Left empty, so the color argument has no effect and the icon keeps its drawable's own
     * colors.
     */
    @Override
    public void updateIconColor(int color) {

    }

    @Override
    public void setIconResources(int iconResourceId) {
        setImageResource(iconResourceId);
    }

    @Override
    public void setIconAutoPadding(boolean isAutoPadding) {

    }
}
