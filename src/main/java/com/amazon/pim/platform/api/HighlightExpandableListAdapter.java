/*
 * Expandable-list form of highlighting, asked for each group position and child position.
 */
package com.amazon.pim.platform.api;

public interface HighlightExpandableListAdapter {

    public static final int NO_CHILD = -1;

    boolean isHighlighted(int groupPosition, int childPosition);

}
