/*
 * Constructors forward unchanged to EnhancedListView, so this type adds a package-local name and
 * no behaviour; it shares its base with PlatExpandableListView.
 */
package com.amazon.pim.platform.widget;

import amazon.widget.EnhancedListView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Implemented to extend {@link EnhancedListView}
 * @see EnhancedListView
 */
public class PlatListView extends EnhancedListView {

  public PlatListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public PlatListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public PlatListView(Context context) {
    super(context);
  }

}
