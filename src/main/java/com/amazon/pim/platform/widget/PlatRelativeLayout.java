/*
 * A RelativeLayout subclass with no behavior of its own. Its three constructors pass straight to
 * RelativeLayout so it can be inflated or built in code.
 */
package com.amazon.pim.platform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PlatRelativeLayout extends RelativeLayout {
    public PlatRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PlatRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlatRelativeLayout(Context context) {
        super(context);
    }
}
