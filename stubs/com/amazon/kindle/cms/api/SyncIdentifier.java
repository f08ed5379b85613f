/*
 * Stand-in for the launcher's content service sync identifier (com.amazon.kindle.cms.api); the
 * stand-in shows no sync state, so it keeps none.
 */
package com.amazon.kindle.cms.api;

public final class SyncIdentifier {
    public SyncIdentifier(final String id, final String version, final String type,
            final boolean local) {
    }
}
