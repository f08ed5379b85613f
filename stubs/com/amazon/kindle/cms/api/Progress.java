/*
 * Stand-in for the launcher's content service download progress (com.amazon.kindle.cms.api); the
 * stand-in shows no progress, so it keeps none.
 */
package com.amazon.kindle.cms.api;

public final class Progress {
    private Progress() {
    }

    public static Progress fromPercentage(final int percentage) {
        return new Progress();
    }
}
