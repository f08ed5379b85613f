/*
 * Stand-in for the launcher's content service item name (com.amazon.kindle.cms.api): the shown
 * name, the name it sorts by, and its pronunciation.
 */
package com.amazon.kindle.cms.api;

public final class SortableName {
    private final String mName;
    private final String mSortableName;

    public SortableName(final String name, final String sortableName, final String pronunciation) {
        mName = name;
        mSortableName = sortableName;
    }

    @Override
    public String toString() {
        return "title=" + mName + ", sortable=" + mSortableName;
    }
}
