/*
 * Constructors pass straight to PlatIconView, so it behaves the same and can stand wherever a
 * PlatIconView or IconViewInterface is expected.
 */
package com.amazon.pim.platform.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * This is only implemented to extend {@link PlatIconView}
 * @see PlatIconView
 */
public class PlatIconView2D extends PlatIconView{

  public PlatIconView2D(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public PlatIconView2D(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public PlatIconView2D(Context context) {
    super(context);
  }

}
