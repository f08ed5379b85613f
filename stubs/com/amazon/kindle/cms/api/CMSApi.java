/*
 * Stand-in for the launcher's content service client (com.amazon.kindle.cms.api), a host program
 * that is not rebuilt here. Each connect gets at once a new connection to the in-process CMSServer,
 * which keeps what it is sent (app items, carousel adds, MLT items); this client keeps the callbacks
 * apps register, so the host can show them (dump) and call an app back (getCallback). The shared image folder is the one the system
 * property cms.sharedImageDirectory names, else cms-images under java.io.tmpdir.
 */
package com.amazon.kindle.cms.api;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CMSApi {
    public static final Date NEVER_ACCESSED = new Date(0);

    private static final CMSApi sInstance = new CMSApi();

    private final Map<Uri, Callback> mCallbacks = new ConcurrentHashMap<>();

    /** Called back once connect has a server, or with the failure. */
    public interface ConnectionCallback {
        void onConnect(CMSServer server);

        void onConnectException(Throwable throwable) throws RuntimeException;

        void onDisconnect();
    }

    public static CMSApi instance(final Context context) {
        return sInstance;
    }

    public static String getSharedImageDirectory() {
        return System.getProperty("cms.sharedImageDirectory",
                new File(System.getProperty("java.io.tmpdir"), "cms-images").getPath());
    }

    public void connect(final ConnectionCallback callback) throws CommunicationException {
        callback.onConnect(new CMSServer());
    }

    public void registerCallback(final Uri sourceUri, final Callback callback) {
        mCallbacks.put(sourceUri, callback);
    }

    /** The callback an app registered for its source uri, as the service calls it back. */
    public Callback getCallback(final Uri sourceUri) {
        return mCallbacks.get(sourceUri);
    }

    /** One line for each registered callback and each thing the server holds. */
    public static List<String> dump() {
        final List<String> lines = new ArrayList<>();
        for (Uri uri : sInstance.mCallbacks.keySet()) {
            lines.add("Callback: " + uri);
        }
        lines.addAll(CMSServer.dump());
        return lines;
    }
}
