/*
 * A PopupWindow subclass that adds nothing; it can be built from a context or a content view, both
 * passed straight through.
 */
package com.amazon.pim.platform.widget;

import amazon.widget.PopupWindow;

import android.content.Context;
import android.view.View;

public class PlatPopupWindow extends PopupWindow {

    public PlatPopupWindow(Context context) {
        super(context);
    }

    public PlatPopupWindow(View contentView) {
        super(contentView);
    }
}
