/*
 * Only the constructors that receive layout attributes run init, so a view built in code from a
 * context alone never gets a label. The attribute is looked up under the running application's
 * package namespace, so it has to be declared with that package's custom prefix in the layout.
 */
package com.amazon.pim.platform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * TextView wrapper that reads a labelFor attribute declared in the application's
 * own namespace in a layout and applies it through setLabelFor, so the label can
 * be used by accessibility services.
 */
public class PlatTextView extends TextView {
    /**
     * Appending the package name gives the namespace form Android uses for an application's own
     * layout attributes.
     */
    private final String CUSTOM_NAMESPACE_PREFIX = "http://schemas.android.com/apk/res/";
    private final String LABEL_FOR_ATTR_NAME = "labelFor";

    public PlatTextView(Context context) {
        super(context);
    }

    public PlatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PlatTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        retrieveAndUseLabelForAttr(context, attrs);
    }

    private void retrieveAndUseLabelForAttr(Context context, AttributeSet attrs) {
    	
    	if (context != null && attrs != null) {
    		
    		String nameSpace = CUSTOM_NAMESPACE_PREFIX + context.getApplicationInfo().packageName ;
    		
    		// View.NO_ID is returned when the attribute is missing, so setLabelFor runs only for a
    		// real resource id.
    		int resId = attrs.getAttributeResourceValue(nameSpace, LABEL_FOR_ATTR_NAME,View.NO_ID);
    		
    		if (resId != View.NO_ID) {
    			setLabelFor(resId);
    		}
    	}
    }
}
