/*
 * Adapts the platform ProgressBar to ProgressBarInterface without adding any behavior. The three
 * constructors forward to the matching ProgressBar ones, so the view can be created in code or
 * inflated from layout XML.
 */
package com.amazon.kcp.pim.commonui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.amazon.pim.platform.api.ProgressBarInterface;

public class PIMHorizontalProgressBar extends ProgressBar implements ProgressBarInterface {

    public PIMHorizontalProgressBar(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
    }

    public PIMHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PIMHorizontalProgressBar(Context context) {
        super(context);
    }
}
