/*
 * Behaves exactly like PlatImageView2D, to which every constructor forwards unchanged.
 */
package com.amazon.pim.platform.widget;

import android.content.Context;
import android.util.AttributeSet;

public class PlatImageView extends PlatImageView2D {

  public PlatImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public PlatImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public PlatImageView(Context context) {
    super(context);
  }

}
