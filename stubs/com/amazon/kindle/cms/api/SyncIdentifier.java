/*
 * Stand-in for the launcher's content service sync identifier (com.amazon.kindle.cms.api).
 */
package com.amazon.kindle.cms.api;

public final class SyncIdentifier {
    private final String mId;
    private final String mType;

    public SyncIdentifier(final String id, final String version, final String type,
            final boolean local) {
        mId = id;
        mType = type;
    }

    @Override
    public String toString() {
        return mType + ":" + mId;
    }
}
