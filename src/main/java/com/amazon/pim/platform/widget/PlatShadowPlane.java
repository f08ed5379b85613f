/*
 * A FrameLayout subclass that only forwards its constructors; WidgetFactory's createShadowPlane
 * builds it with layout attributes.
 */
package com.amazon.pim.platform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PlatShadowPlane extends FrameLayout {
    public PlatShadowPlane(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PlatShadowPlane(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlatShadowPlane(Context context) {
        super(context);
    }
}
