/*
 * Exposes the base account chip view under a platform name, with the same three constructors and
 * no added behavior.
 */
package com.amazon.pim.platform.widget;

import android.content.Context;
import android.util.AttributeSet;

public class PlatAccountChipView extends BaseAccountChipView {

	public PlatAccountChipView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PlatAccountChipView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PlatAccountChipView(Context context) {
		super(context);
	}


}
