/*
 * Stand-in for a batch of writes to the launcher's content service (com.amazon.kindle.cms.api):
 * what is written becomes visible in the server when the batch is closed, while its connection
 * is up.
 */
package com.amazon.kindle.cms.api;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

public class Update {
    private final CMSServer mServer;
    private final Uri mSourceUri;
    private final Map<String, String> mItems = new LinkedHashMap<>();
    private final Map<String, String> mMLTItems = new LinkedHashMap<>();

    Update(final CMSServer server, final Uri sourceUri) {
        mServer = server;
        mSourceUri = sourceUri;
    }

    public void updateItem(final AppItem item) throws CommunicationException {
        mItems.put(mSourceUri + "/" + item.getId(), "source=" + mSourceUri + ", " + item);
    }

    public void setMLTItem(final Uri libraryUri, final String appId, final ContextualItem item)
            throws CommunicationException {
        mMLTItems.put(appId + "/" + item.getId(), "app=" + appId + ", " + item);
    }

    public void close() throws CommunicationException {
        mServer.commit(mItems, mMLTItems);
    }
}
