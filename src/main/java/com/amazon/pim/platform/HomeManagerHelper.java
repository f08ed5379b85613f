/*
 * Satisfies HomeManagerInterface without doing anything, so callers on this platform can call it
 * freely.
 */
package com.amazon.pim.platform;

import android.content.Context;

import com.amazon.pim.platform.api.HomeManagerInterface;

/**
 * Helper of home refresh manager. This one is a no-op implementation.
 */
public class HomeManagerHelper implements HomeManagerInterface {
    public HomeManagerHelper(Context context) { /* do nothing. */ }

    @Override
    public long updateCalendarHomeItems() { return -1; }

    @Override
    public void setEmailWidget(boolean showConversation) { /* do nothing. */ }
}
