/*
 * An ImageButton whose constructors forward unchanged, giving a package-local type with no added
 * behaviour.
 */
package com.amazon.pim.platform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class PlatImageButton extends ImageButton {

  public PlatImageButton(Context context) {
    super(context);
  }

  public PlatImageButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public PlatImageButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

}
