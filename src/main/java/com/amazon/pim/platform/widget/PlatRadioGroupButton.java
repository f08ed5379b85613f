/*
 * A RadioBarButton subclass with no extra behavior. Its three constructors forward to the parent
 * for inflation with or without a default style, or for creation in code.
 */
package com.amazon.pim.platform.widget;

import amazon.widget.RadioBarButton;

import android.content.Context;
import android.util.AttributeSet;

public class PlatRadioGroupButton extends RadioBarButton {
    public PlatRadioGroupButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PlatRadioGroupButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlatRadioGroupButton(Context context) {
        super(context);
    }
}
