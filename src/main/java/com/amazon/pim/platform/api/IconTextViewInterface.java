/*
 * Adds a text label and a text appearance resource to the icon view contract.
 */
package com.amazon.pim.platform.api;

import android.content.Context;

public interface IconTextViewInterface extends IconViewInterface{

    public void setText(CharSequence text);

    public void setTextAppearance(Context context, int resid);

}
