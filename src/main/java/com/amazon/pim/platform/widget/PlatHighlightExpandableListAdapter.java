/*
 * A marker interface that adds nothing to HighlightExpandableListAdapter.
 */
package com.amazon.pim.platform.widget;

import com.amazon.pim.platform.api.HighlightExpandableListAdapter;

public interface PlatHighlightExpandableListAdapter extends HighlightExpandableListAdapter{

}
