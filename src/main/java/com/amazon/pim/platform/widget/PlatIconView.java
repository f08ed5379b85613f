/*
 * An ImageView that fulfils IconViewInterface by showing the given drawable resource.
 */
package com.amazon.pim.platform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.amazon.pim.platform.api.IconViewInterface;

public class PlatIconView extends ImageView implements  IconViewInterface {

  public PlatIconView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public PlatIconView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public PlatIconView(Context context) {
    super(context);
  }

  @Override
  public void setIconResources(int iconRes) {
    // Delegates to setImageResource, so the icon follows ImageView's usual scale type and bounds.
    setImageResource(iconRes); 
  }

  @Override
  public void updateIconColor(int representativeColor) {
  }

  @Override
  public void setIconAutoPadding(boolean autoPadding) {
  }

}
