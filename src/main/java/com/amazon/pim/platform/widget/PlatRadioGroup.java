/*
 * Exposes RadioBar under this package; both constructors forward to RadioBar and nothing else is
 * added.
 */
package com.amazon.pim.platform.widget;

import amazon.widget.RadioBar;

import android.content.Context;
import android.util.AttributeSet;

public class PlatRadioGroup extends RadioBar {
    public PlatRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlatRadioGroup(Context context) {
        super(context);
    }
}
