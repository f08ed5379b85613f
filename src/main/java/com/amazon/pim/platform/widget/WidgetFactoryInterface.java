/*
 * Lists the views a platform widget factory must build from a context. Each view creator takes an
 * is3D flag that an implementation may use or ignore, and createLayoutInflater supplies an
 * inflater for the context. WidgetFactory is the implementation in this package.
 */
package com.amazon.pim.platform.widget;

import android.content.Context;
import android.view.LayoutInflater;

import com.amazon.pim.platform.api.AccountChipViewInterface;
import com.amazon.pim.platform.api.CheckBoxViewInterface;
import com.amazon.pim.platform.api.IconTextViewInterface;
import com.amazon.pim.platform.api.IconViewInterface;

public interface WidgetFactoryInterface {
	/**
	 * View Factories
	 */
	
	public BaseAvatarView createAvatarView(Context context, boolean is3D);
	
	public IconViewInterface createIconView(Context context, boolean is3D);

        public IconTextViewInterface createIconTextView(Context context, boolean is3D);

        public CheckBoxViewInterface createCheckBoxView(Context context, boolean is3D);

        public AccountChipViewInterface createAccountChipView(Context context, boolean is3D);

        public LayoutInflater createLayoutInflater(Context context);
}
