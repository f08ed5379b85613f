/*
 * Adds no behaviour: each constructor forwards unchanged to BaseAvatarView, so the view can be
 * built in code or inflated from a layout.
 */
package com.amazon.pim.platform.widget;

import android.content.Context;
import android.util.AttributeSet;

public class PlatAvatarView extends BaseAvatarView
{
    public PlatAvatarView(Context context)
    {
        super(context);
    }

    public PlatAvatarView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public PlatAvatarView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
}
