/*
 * Wraps a CheckBox so that check changes are reported through OnPlatCheckedChangeListener. Every
 * constructor calls init, which installs one framework listener. That listener forwards each
 * change to whatever platform listener is stored at that moment, passing this view and the new
 * state.
 */
package com.amazon.pim.platform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.amazon.pim.platform.api.CheckBoxViewInterface;
import com.amazon.pim.platform.api.OnPlatCheckedChangeListener;
import com.amazon.pim.platform.api.PlatContainerInterface;

public class PlatCheckBox extends CheckBox implements CheckBoxViewInterface,
    PlatContainerInterface {

  /**
   * Null until set; changes that happen while it is null are dropped.
   */
  private OnPlatCheckedChangeListener mOnCheckedChangeListener;
  
  public PlatCheckBox(Context context) {
    super(context);
    init(context, null);
  }

  public PlatCheckBox(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public PlatCheckBox(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context, attrs);
  }

  protected void init(Context context, AttributeSet attrs) {
    // This takes the framework listener slot, so a later setOnCheckedChangeListener call would
    // replace it and stop the platform callbacks.
    setOnCheckedChangeListener(new OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (mOnCheckedChangeListener != null) {
          mOnCheckedChangeListener.onCheckedChanged(PlatCheckBox.this, isChecked);
        }
      }
    });
  }

  @Override
  public void setOnPlatCheckedChangeListener(OnPlatCheckedChangeListener listener) {
    // A later call replaces the earlier listener, and null stops forwarding.
    mOnCheckedChangeListener = listener;
  }

  @Override
  public void setAutoPadding(boolean autoPadding) {
  }
}
