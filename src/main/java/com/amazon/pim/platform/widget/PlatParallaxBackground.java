/*
 * A FrameLayout subclass with no behavior of its own; its three constructors pass straight to
 * FrameLayout for layout inflation or creation in code.
 */
package com.amazon.pim.platform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PlatParallaxBackground extends FrameLayout {
    public PlatParallaxBackground(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PlatParallaxBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlatParallaxBackground(Context context) {
        super(context);
    }

}
