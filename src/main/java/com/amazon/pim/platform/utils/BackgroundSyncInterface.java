/*
 * Declares the operations that sync code uses to ask whether a uid or package may use the network,
 * to resolve a package's uid, and to tag the current thread's traffic statistics with a uid.
 */
package com.amazon.pim.platform.utils;

import android.content.Context;

public interface BackgroundSyncInterface {
    /** Check if the given uid is allowed to use the network. */
    public boolean checkUidAllowedForNetwork(Context context, int uid);
    /** Get uid of the specified package. */
    public int getUid(Context context, String pkgName);
    /** Check if the given package is allowed to use the network. */
    public boolean checkPackageAllowedForNetwork(Context context, String pkgName);

    /** Set the current thread's uid for traffic statistics. */
    public void setTrafficStatsUid(int uid);
}
