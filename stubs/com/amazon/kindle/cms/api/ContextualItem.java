/*
 * Stand-in for the launcher's content service "more like this" item (com.amazon.kindle.cms.api).
 */
package com.amazon.kindle.cms.api;

public final class ContextualItem {
    private final String mId;
    private final String mTitle;
    private final String mImagePath;
    private final int mOrder;

    public ContextualItem(final String id, final String title, final String imagePath,
            final String groupTitle, final int order) {
        mId = id;
        mTitle = title;
        mImagePath = imagePath;
        mOrder = order;
    }

    String getId() {
        return mId;
    }

    @Override
    public String toString() {
        return "id=" + mId + ", title=" + mTitle + ", image=" + mImagePath + ", order=" + mOrder;
    }
}
