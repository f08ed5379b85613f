/*
 * A FrameLayout whose constructors forward unchanged, giving a package-local container type with
 * no behaviour of its own.
 */
package com.amazon.pim.platform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PlatContainer extends FrameLayout {

  public PlatContainer(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public PlatContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public PlatContainer(Context context) {
    super(context);
  }

}
