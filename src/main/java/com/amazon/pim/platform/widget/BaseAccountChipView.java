/*
 * Draws an account color bar of fixed width. A second copy of the same layout carries a tiled
 * tentative texture, which is shown on top of the bar only when updateIcon marks the item
 * tentative.
 */
package com.amazon.pim.platform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amazon.pim.platform.api.AccountChipViewInterface;
import com.amazon.pim.platform.api.R;

public class BaseAccountChipView extends FrameLayout implements AccountChipViewInterface {
	/**
	 * The bar whose background is set to the account color in updateIcon.
	 */
	private View mColorBar;
	/**
	 * Hidden unless the item is tentative.
	 */
	private View mColorBarOverlay;
	public BaseAccountChipView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public BaseAccountChipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public BaseAccountChipView(Context context) {
		super(context);
		init(context, null);
	}

	private void init(Context context, AttributeSet attrs) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// It is inflated without a parent, so explicit LayoutParams are supplied when it is added.
		mColorBar = inflater.inflate(R.layout.account_chip_2d, null, false);
		int width = context.getResources().getDimensionPixelSize(R.dimen.agenda_list_item_color_width);
		addView(mColorBar, new LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
		mColorBarOverlay = inflater.inflate(R.layout.account_chip_2d, null, false);
		mColorBarOverlay.setBackgroundResource(R.drawable.cal_status_tenative_tiled);
		mColorBarOverlay.setVisibility(GONE);
		// It is added after the color bar, so the FrameLayout draws it above the bar.
		addView(mColorBarOverlay, new LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
     * Update icon view with specific color
     * @param color Color value to be assigned to the icon view.
     * @param tentative If true, then a texture should be drawn on top of the color
     */
	@Override
	public void updateIcon(int color, boolean tentative) {
		mColorBar.setBackgroundColor(color);
		// The overlay is shown or hidden, never removed, so repeated calls only toggle its
		// visibility.
		mColorBarOverlay.setVisibility(tentative ? VISIBLE : GONE);
	}
}
