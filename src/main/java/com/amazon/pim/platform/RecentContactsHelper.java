/*
 * Singleton created when the class loads that reports recent contacts as supported. It keeps no
 * state and needs no context.
 */
package com.amazon.pim.platform;

import com.amazon.pim.platform.api.RecentContactsInterface;

public class RecentContactsHelper implements RecentContactsInterface {

    private static final RecentContactsInterface sInstance = new RecentContactsHelper();

    public static final RecentContactsInterface getInstance() {
        return sInstance;
    }

    @Override
    public boolean isSupported() {
        return true;
    }
}
