/*
 * Constructors forward unchanged to EnhancedListView, giving the expandable list a package-local
 * type with no behaviour of its own.
 */
package com.amazon.pim.platform.widget;

import amazon.widget.EnhancedListView;

import android.content.Context;
import android.util.AttributeSet;

public class PlatExpandableListView extends EnhancedListView {

  public PlatExpandableListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public PlatExpandableListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public PlatExpandableListView(Context context) {
    super(context);
  }

}
