/*
 * Sets which softkeys the softkey bar shows. Each helper gets SoftkeyBarManager from the named
 * system service, empties its SoftkeyBar and adds the softkey ids it wants, in order. It then
 * calls update() to push the result to the bar the user sees.
 */
package com.amazon.kcp.pim.commonui;

import amazon.softkey.SoftkeyBar;
import amazon.softkey.SoftkeyBarManager;

import android.content.Context;

/**
 * Helpers that set the softkeys shown on the softkey bar.
 */
public class SoftkeyBarUtility {
    /**
     * Name passed to getSystemService to reach the SoftkeyBarManager.
     */
    public static final String CONTEXT_SOFTKEY_SERVICE = "softkeybar";

    /**
     * Leaves the bar with no softkeys at all.
     */
    public static final void removeAll(Context context) {
        SoftkeyBarManager sbm = (SoftkeyBarManager) context.
                getSystemService(CONTEXT_SOFTKEY_SERVICE);
        SoftkeyBar skb = sbm.getSoftkeyBar();

        // We are re-setting all softkeys so we remove all current softkeys before adding any.
        skb.removeAll();

        // Update the softkeys the end user sees
        sbm.update();
    }

    /**
     * Shows softkeys 1000 and 1016.
     */
    public static final void setDefault(Context context) {
        SoftkeyBarManager sbm = (SoftkeyBarManager) context.
                getSystemService(CONTEXT_SOFTKEY_SERVICE);
        SoftkeyBar skb = sbm.getSoftkeyBar();
        // Clearing first makes the bar hold exactly the ids added next, whatever was shown before.
        skb.removeAll();
        skb.addSoftkey(1000);
        skb.addSoftkey(1016);
        sbm.update();
    }
    
    /**
     * Shows softkey 1000 only.
     */
    public static final void setNoSearch(Context context) {
        SoftkeyBarManager sbm = (SoftkeyBarManager) context.
                getSystemService(CONTEXT_SOFTKEY_SERVICE);
        SoftkeyBar skb = sbm.getSoftkeyBar();
        skb.removeAll();
        skb.addSoftkey(1000);
        sbm.update();
    }

    /**
     * Shows softkeys 1000 and 1016.
     */
    public static final void setNoMenu(Context context) {
        // Gives the same two-key bar as setDefault.
        SoftkeyBarManager sbm = (SoftkeyBarManager) context.
                getSystemService(CONTEXT_SOFTKEY_SERVICE);
        SoftkeyBar skb = sbm.getSoftkeyBar();
        skb.removeAll();
        skb.addSoftkey(1000);
        skb.addSoftkey(1016);
        sbm.update();
    }
    
    /**
     * Shows softkey 1000 only.
     */
    public static final void setBackOnly(Context context) {
        // Gives the same one-key bar as setNoSearch.
        SoftkeyBarManager sbm = (SoftkeyBarManager) context.
                getSystemService(CONTEXT_SOFTKEY_SERVICE);
        SoftkeyBar skb = sbm.getSoftkeyBar();
        skb.removeAll();
        skb.addSoftkey(1000);
        sbm.update();
    }

}
