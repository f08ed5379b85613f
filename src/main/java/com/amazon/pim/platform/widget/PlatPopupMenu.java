/*
 * A PopupMenu subclass whose only constructor hands the context and anchor view to the parent
 * unchanged.
 */
package com.amazon.pim.platform.widget;

import amazon.widget.PopupMenu;

import android.content.Context;
import android.view.View;

public class PlatPopupMenu extends PopupMenu {

    public PlatPopupMenu(Context context, View anchor) {
        super(context, anchor);
    }
}
