/*
 * Lets an Activity watch changes to per-uid network rules. registerListener stores an activity and
 * a callback. deregisterListener takes no arguments, so it removes whatever registerListener set
 * up, and callers pair the two across the Activity's lifecycle.
 */
package com.amazon.pim.platform.api;

import android.content.Context;
import android.os.RemoteException;

public interface NetworkManagerInterface {
    /**
     * Registers a listener for network state changes. When the state changes, the passed
     * in callback will be notified
     * @param activity an activity - this activity will be notified when the network state changes.
     * This activity is expected to be the one from which the setting will be changed, so
     * it can present dialogs to the user if needed.
     * @param rulesChangeCallback a callback
     */
    void registerListener(Context activity, DataChangedCallback rulesChangeCallback);

    /**
     * Deregister listener for network state changes.
     */
    void deregisterListener();

    /**
     * Callback for when the network rules change.
     */
    interface DataChangedCallback {
        /**
         * Receives a uid and its rules as plain ints and may throw RemoteException, as binder
         * callbacks do.
         */
        void onUidRulesChanged(int uid, int rules) throws RemoteException;
    }
}
