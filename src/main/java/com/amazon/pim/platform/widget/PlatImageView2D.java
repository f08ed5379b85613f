/*
 * ImageView already has a public setImageBitmap(Bitmap), which satisfies PlatImageViewInterface
 * with no added method; the constructors forward unchanged.
 */
package com.amazon.pim.platform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * This is only implemented to extend {@link ImageView}
 * @see ImageView
 */
public class PlatImageView2D extends ImageView implements PlatImageViewInterface{

  public PlatImageView2D(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public PlatImageView2D(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public PlatImageView2D(Context context) {
    super(context);
  }

}
