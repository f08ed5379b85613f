/*
 * Stand-in for the launcher's content service connection (com.amazon.kindle.cms.api): keeps the
 * carousel adds, and the items and MLT items of each closed Update, in memory.
 */
package com.amazon.kindle.cms.api;

import android.net.Uri;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CMSServer {
    private final Map<String, String> mItems = new LinkedHashMap<>();
    private final List<String> mCarousel = new ArrayList<>();
    private final Map<String, String> mMLTItems = new LinkedHashMap<>();

    CMSServer() {
    }

    public synchronized void addToCarousel(final String account, final Uri libraryUri,
            final String itemId, final boolean visible) throws CommunicationException {
        mCarousel.add("Carousel: account=" + account + ", library=" + libraryUri + ", id=" + itemId
                + ", visible=" + visible);
    }

    public Update beginUpdate(final Uri sourceUri) throws CommunicationException {
        return new Update(this, sourceUri);
    }

    public void disconnect() {
    }

    synchronized void commit(final Map<String, String> items, final Map<String, String> mltItems) {
        mItems.putAll(items);
        mMLTItems.putAll(mltItems);
    }

    synchronized List<String> dump() {
        final List<String> lines = new ArrayList<>();
        for (String item : mItems.values()) {
            lines.add("Item: " + item);
        }
        lines.addAll(mCarousel);
        for (String item : mMLTItems.values()) {
            lines.add("MLT: " + item);
        }
        return lines;
    }
}
