/*
 * Stand-in for the launcher's content service app item (com.amazon.kindle.cms.api): what an app
 * shows of itself in the launcher's library and carousel.
 */
package com.amazon.kindle.cms.api;

import android.net.Uri;

import java.util.Date;
import java.util.EnumSet;

public final class AppItem {
    private static final Uri LIBRARY_URI = Uri.parse("cms://library/apps");

    public enum Kind {
        Regular
    }

    public enum Flag {
        Preloaded
    }

    private final String mId;
    private final SortableName mName;
    private final Thumbnail mThumbnail;
    private final String mAccount;
    private final Date mLastAccessed;

    public AppItem(final String id, final ItemLocation location, final Kind kind,
            final Progress progress, final SortableName name, final String packageName,
            final EnumSet<Flag> flags, final Thumbnail thumbnail, final String parentId,
            final int sequence, final String account, final Date lastAccessed,
            final SyncIdentifier syncIdentifier) {
        mId = id;
        mName = name;
        mThumbnail = thumbnail;
        mAccount = account;
        mLastAccessed = lastAccessed;
    }

    public static Uri getLibraryUri() {
        return LIBRARY_URI;
    }

    String getId() {
        return mId;
    }

    @Override
    public String toString() {
        return "id=" + mId + ", " + mName + ", account=" + mAccount + ", " + mThumbnail
                + ", lastAccessed=" + mLastAccessed.getTime();
    }
}
