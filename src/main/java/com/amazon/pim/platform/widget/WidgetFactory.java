/*
 * A singleton that picks this platform's concrete views for the shared widget interfaces. The
 * public creators ignore the is3D flag and always build Plat views from a context alone.
 * The protected overrides supply views built with layout attributes to BaseWidgetFactory.
 * createLayoutInflater is not defined here, so it comes from BaseWidgetFactory.
 */
package com.amazon.pim.platform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.amazon.pim.platform.api.AccountChipViewInterface;
import com.amazon.pim.platform.api.CheckBoxViewInterface;
import com.amazon.pim.platform.api.IconTextViewInterface;
import com.amazon.pim.platform.api.IconViewInterface;

public class WidgetFactory extends BaseWidgetFactory implements
        WidgetFactoryInterface {
    /**
     * Created eagerly when the class loads, so getInstance always returns the same object without
     * any locking.
     */
    private static final WidgetFactory sInstance = new WidgetFactory();

    public static WidgetFactory getInstance() {
        return sInstance;
    }

    @Override
    public BaseAvatarView createAvatarView(Context context, boolean is3D) {
        return new PlatAvatarView(context);
    }

    @Override
    public IconViewInterface createIconView(Context context, boolean is3D) {
        return new PlatIconView(context);
    }

    @Override
    public IconTextViewInterface createIconTextView(Context context,
            boolean is3D) {
        return new PlatIconTextView(context);
    }

    @Override
    public CheckBoxViewInterface createCheckBoxView(Context context, boolean is3D) {
        return new PlatCheckBox(context);
    }

    @Override
    protected View createIconView(Context context, AttributeSet attrs) {
        return new PlatIconView(context, attrs);
    }

    @Override
    protected View createImageView(Context context, AttributeSet attrs) {
        return new PlatImageView(context, attrs);
    }

    @Override
    protected View createShadowPlane(Context context, AttributeSet attrs) {
        return new PlatShadowPlane(context, attrs);
    }

    @Override
    public AccountChipViewInterface createAccountChipView(Context context,
            boolean is3D) {
        return new PlatAccountChipView(context);
    }
}
