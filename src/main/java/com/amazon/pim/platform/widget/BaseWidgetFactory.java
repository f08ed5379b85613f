/*
 * Serves as a LayoutInflater factory that maps three custom tag names in layouts to views built by
 * subclasses. createLayoutInflater installs this factory on the context's inflater. During
 * inflation, onCreateView is called for each tag, and a tag it does not recognise yields null so
 * that normal inflation handles it.
 */
package com.amazon.pim.platform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

public abstract class BaseWidgetFactory implements WidgetFactoryInterface, LayoutInflater.Factory{

    /**
     * These are compared exactly against the tag name in the layout.
     */
    private static final String PLAT_ICON_VIEW_TAG = "PlatIconView";
    private static final String PLAT_IMAGE_VIEW_TAG = "PlatImageView";
    private static final String PLAT_SHADOW_PLANE_TAG = "PlatShadowPlane";

    @Override
    public LayoutInflater createLayoutInflater(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // LayoutInflater allows a factory to be set only once, so an inflater that already has one
        // keeps it, and these tags are then not handled by this factory.
        if(inflater.getFactory() == null){
            inflater.setFactory(this);
        }
        return inflater;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        View view = null;
        if(PLAT_ICON_VIEW_TAG.equals(name)){
            view = createIconView(context, attrs);
        }else if(PLAT_IMAGE_VIEW_TAG.equals(name)){
            view = createImageView(context, attrs);
        }else if(PLAT_SHADOW_PLANE_TAG.equals(name)){
        	view = createShadowPlane(context, attrs);
        }
        // A null return tells the inflater to create the view in its usual way.
        return view;
    }

    protected abstract View createIconView(Context context, AttributeSet attrs);
    protected abstract View createImageView(Context context, AttributeSet attrs);
    protected abstract View createShadowPlane(Context context, AttributeSet attrs);
}
