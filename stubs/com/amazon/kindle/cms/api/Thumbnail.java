/*
 * Stand-in for the launcher's content service item images (com.amazon.kindle.cms.api): the large
 * (carousel) and small (thumbnail) image paths or uris.
 */
package com.amazon.kindle.cms.api;

public final class Thumbnail {
    private final String mLarge;
    private final String mSmall;

    public Thumbnail(final String large, final String small, final String badge) {
        mLarge = large;
        mSmall = small;
    }

    @Override
    public String toString() {
        return "large=" + mLarge + ", small=" + mSmall;
    }
}
