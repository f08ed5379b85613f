/*
 * Constructors forward unchanged to EnhancedGridView, so this type adds a package-local name and
 * nothing else.
 */
package com.amazon.pim.platform.widget;

import amazon.widget.EnhancedGridView;

import android.content.Context;
import android.util.AttributeSet;

public class PlatGridView extends EnhancedGridView {

  public PlatGridView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public PlatGridView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public PlatGridView(Context context) {
    super(context);
  }

}
