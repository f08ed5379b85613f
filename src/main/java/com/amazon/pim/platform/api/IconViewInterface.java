/*
 * Abstracts a clickable icon view: its drawable resource, tint color, automatic padding,
 * visibility, focus, and the content description that accessibility services read.
 */
package com.amazon.pim.platform.api;

import android.view.View;

public interface IconViewInterface {

    void updateIconColor(int color);

    void setOnClickListener(View.OnClickListener onClickListener);

    void setVisibility(int visibility);

    void setIconResources(int resId);

    void setIconAutoPadding(boolean autoPadding);

    void setFocusable(boolean focusable);

    void setContentDescription(CharSequence contentDescription);
}
