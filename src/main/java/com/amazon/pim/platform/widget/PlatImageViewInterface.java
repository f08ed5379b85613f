/*
 * Lets callers set a bitmap on a platform image view without depending on its concrete class.
 */
package com.amazon.pim.platform.widget;

import android.graphics.Bitmap;

/**
 * An interface for the platform wrapper ImageView.
 */
public interface PlatImageViewInterface {

    void setImageBitmap(Bitmap bm);

 }
