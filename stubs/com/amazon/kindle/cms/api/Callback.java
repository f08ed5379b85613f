/*
 * Stand-in for the callback through which the launcher's content service (com.amazon.kindle.cms.api)
 * asks an app to act on one of its items or to refresh them.
 */
package com.amazon.kindle.cms.api;

import android.net.Uri;

public interface Callback {
    enum Result {
        Success,
        NotImplemented
    }

    Result execute(CMSServer cmsServer, Uri sourceUri, Uri libraryUri, String itemId, String verb);

    void sync(CMSServer cmsServer, Uri sourceUri);
}
