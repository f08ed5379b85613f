package com.amazon.pim.platform.widget;

import com.amazon.pim.platform.api.HighlightAdapter;

/**
 * No other methods other than those defined in {@link HighlightAdapter} are
 * required.
 * 
 *@see HighlightAdapter 
 */
public interface PlatHighlightAdapter extends HighlightAdapter {}
