/*
 * A Button whose three constructors forward unchanged to Button, so it behaves exactly like the
 * framework widget.
 */
package com.amazon.pim.platform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class PlatButton extends Button {

  public PlatButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public PlatButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public PlatButton(Context context) {
    super(context);
  }

}
