/*
 * Stand-in for the launcher's content service download progress (com.amazon.kindle.cms.api).
 */
package com.amazon.kindle.cms.api;

public final class Progress {
    private final int mPercentage;

    private Progress(final int percentage) {
        mPercentage = percentage;
    }

    public static Progress fromPercentage(final int percentage) {
        return new Progress(percentage);
    }

    @Override
    public String toString() {
        return mPercentage + "%";
    }
}
