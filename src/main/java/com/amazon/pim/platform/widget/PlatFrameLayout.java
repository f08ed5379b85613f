/*
 * A FrameLayout subclass that adds no behavior of its own; each constructor passes its context,
 * attributes and default style unchanged to FrameLayout.
 */
package com.amazon.pim.platform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PlatFrameLayout extends FrameLayout {

   public PlatFrameLayout(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
   }

   public PlatFrameLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public PlatFrameLayout(Context context) {
      super(context);
   }

}
