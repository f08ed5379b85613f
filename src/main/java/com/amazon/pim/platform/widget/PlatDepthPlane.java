/*
 * Each constructor passes straight to FrameLayout, so the class adds no layout, drawing or state
 * beyond what FrameLayout already has.
 */
package com.amazon.pim.platform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * No RTL concerns no 2D concerns. This is a simple view to define depth only
 */
public class PlatDepthPlane extends FrameLayout {

  public PlatDepthPlane(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public PlatDepthPlane(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public PlatDepthPlane(Context context) {
    super(context);
  }

}
