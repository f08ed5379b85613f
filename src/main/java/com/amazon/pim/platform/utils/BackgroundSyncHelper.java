/*
 * Provides a shared implementation of the background-sync network checks that permits every uid
 * and package, reports no uid, and ignores traffic-stat tagging.
 */
package com.amazon.pim.platform.utils;

import android.content.Context;

/**
 * Default implementation that allows all network access.
 */
public class BackgroundSyncHelper implements BackgroundSyncInterface{
    /**
     * An eagerly created singleton that is returned by every getInstance call.
     */
    private static final BackgroundSyncHelper sInstance = new BackgroundSyncHelper();

    public static final BackgroundSyncHelper getInstance() {
        return sInstance;
    }



    @Override
    public boolean checkUidAllowedForNetwork(Context context, int uid) {
        return true;
    }

    @Override
    public int getUid(Context context, String pkgName) {
        // Always returns -1, whatever the package name is.
        return -1;
    }

    @Override
    public boolean checkPackageAllowedForNetwork(Context context, String pkgName) {
        return true;
    }

    @Override
    public void setTrafficStatsUid(int uid) {

    }

}
