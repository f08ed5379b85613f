/*
 * Stand-in for the launcher's content service connection (com.amazon.kindle.cms.api): one for each
 * connect. The service keeps the carousel adds, and the items and MLT items of each Update closed
 * while its connection is still up, in memory.
 */
package com.amazon.kindle.cms.api;

import android.net.Uri;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CMSServer {
    private static final Map<String, String> sItems = new LinkedHashMap<>();
    private static final List<String> sCarousel = new ArrayList<>();
    private static final Map<String, String> sMLTItems = new LinkedHashMap<>();

    private volatile boolean mConnected = true;

    CMSServer() {
    }

    public void addToCarousel(final String account, final Uri libraryUri,
            final String itemId, final boolean visible) throws CommunicationException {
        synchronized (CMSServer.class) {
            sCarousel.add("Carousel: account=" + account + ", library=" + libraryUri + ", id="
                    + itemId + ", visible=" + visible);
        }
    }

    public Update beginUpdate(final Uri sourceUri) throws CommunicationException {
        return new Update(this, sourceUri);
    }

    public void disconnect() {
        mConnected = false;
    }

    void commit(final Map<String, String> items, final Map<String, String> mltItems)
            throws CommunicationException {
        if (!mConnected) {
            throw new CommunicationException("Disconnected");
        }
        synchronized (CMSServer.class) {
            sItems.putAll(items);
            sMLTItems.putAll(mltItems);
        }
    }

    static synchronized List<String> dump() {
        final List<String> lines = new ArrayList<>();
        for (String item : sItems.values()) {
            lines.add("Item: " + item);
        }
        lines.addAll(sCarousel);
        for (String item : sMLTItems.values()) {
            lines.add("MLT: " + item);
        }
        return lines;
    }
}
