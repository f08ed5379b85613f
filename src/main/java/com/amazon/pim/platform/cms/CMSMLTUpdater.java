/*
 * Publishes three fixed MLT items for an app into CMS and turns their ids back into launch
 * intents. run() asks CMSApi for a connection. The connection callback hands the writes to the
 * supplied executor, which opens one Update on a source uri parsed from the app id, writes one
 * item per MLT constant, then closes the update and disconnects. getLaunchIntent is the return
 * path: controllers call it from their execute handlers to turn the id of a chosen item into an
 * Intent. The MLT enum is the one table both directions read, so an id written here must be the id
 * matched there.
 */
package com.amazon.pim.platform.cms;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.amazon.kindle.cms.api.AppItem;
import com.amazon.kindle.cms.api.CMSApi;
import com.amazon.kindle.cms.api.CMSServer;
import com.amazon.kindle.cms.api.CommunicationException;
import com.amazon.kindle.cms.api.ContextualItem;
import com.amazon.kindle.cms.api.Update;
import com.amazon.pim.platform.R;

import java.util.concurrent.ExecutorService;

public final class CMSMLTUpdater implements Runnable {

    private static final String TAG = CMSMLTUpdater.class.getSimpleName();

    private static final String COMPOSE_INTENT_ACTION = "com.android.email.intent.action.COMPOSE";

    private static final String CALENDAR_VIEW_EXTRA_VALUE = "WEEK";

    private static final String PRELOAD_DIR = "/system/vendor/data/images/";

    private static final String CALENDAR_VIEW_EXTRA = "VIEW";

    private static final String VIP_CONTACTS_INTENT_ACTION = "com.android.contacts.action.LIST_STARRED";

    private final String mAppId;

    private final Context mContext;

    private final ExecutorService mBackgroundExecutor;

    public CMSMLTUpdater(final Context context, final String appId,
            final ExecutorService backgroundExecutor) {
        // The application context is kept rather than the passed one, so this runnable, which
        // outlives the call into the executor, holds no shorter-lived context.
        mContext = context.getApplicationContext();
        mAppId = appId;
        mBackgroundExecutor = backgroundExecutor;
    }

    /**
     * inserts the MLT items into the database.
     *
     */
    @Override
    public void run() {
        final CMSApi cmsApi = CMSApi.instance(mContext);
        try {
            // Connection failures arrive in one of two ways: as a CommunicationException thrown by
            // connect itself, or later through onConnectException; both are only logged, and no
            // item is written.
            cmsApi.connect(new CMSApi.ConnectionCallback() {

                /**
                 * Called when a CMSServer object can be obtained. The work is
                 * handed off to the background executor, which disconnects the
                 * server when done.
                 *
                 * @param server a CMSServer instance that must be disconnected
                 *            once the work is done
                 */
                @Override
                public void onConnect(final CMSServer server) {
                    // Both controllers pass the single-thread executor that is running this
                    // runnable, so this task waits in its queue until run() has returned.
                    mBackgroundExecutor.execute(new Runnable() {

                        @Override
                        public void run() {
                            // Starts as null so the finally block can tell whether beginUpdate
                            // succeeded before an exception.
                            Update update = null;
                            try {
                                final Uri sourceUri = Uri.parse(mAppId);

                                // batches the database update
                                update = server.beginUpdate(sourceUri);
                                // values() yields Compose, Calendar and Contacts in declaration
                                // order, and each item carries its own order field of 0, 1 or 2.
                                // All three are written against the library uri and this app id.
                                for (MLT mlt : MLT.values()) {
                                    update.setMLTItem(AppItem.getLibraryUri(), mAppId,
                                            mlt.toContextualItem(mContext));
                                }
                            } catch (final CommunicationException e) {
                                Log.e(TAG, "Not able to get a connection to CMS", e);
                            } finally {
                                // Closing is attempted even after a failed setMLTItem, and an
                                // error from close is dropped so that disconnect still runs, as
                                // onConnect requires of every connected server.
                                if (update != null) {
                                    try {
                                        update.close();
                                    } catch (final CommunicationException e) {
                                        // no-op on failure
                                    }
                                }
                                // disconnect when done
                                server.disconnect();
                            }
                        }
                    });
                }
                @Override
                public void onConnectException(final Throwable throwable) throws RuntimeException {
                    Log.e(TAG, "Not able to get a connection to CMS", throwable);
                }

                @Override
                public void onDisconnect() {
                }
            });
        } catch (final CommunicationException e) {
            Log.e(TAG, "Not able to get a connection to CMS", e);
        }

    }

    private static String pathForPreloadedAsset(final String asset) {
        return PRELOAD_DIR + asset;
    }

    /**
     * Returns null for any id that is not one of the three MLT ids, including a null id, because
     * equals is called on the constant. Callers treat null as "not an MLT item". NEW_TASK is what
     * lets an application context start the activity, and CLEAR_TASK with it starts the target in
     * a fresh task.
     */
    static Intent getLaunchIntent(String entityId) {
        Intent intent = null;
        if (MLT.Compose.id.equals(entityId)) {
            intent = new Intent();
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setAction(COMPOSE_INTENT_ACTION);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else if (MLT.Calendar.id.equals(entityId)) {
            intent = new Intent();
            intent.addCategory(Intent.CATEGORY_APP_CALENDAR);
            intent.setAction(Intent.ACTION_MAIN);
            // Opens the calendar app's main activity with the extra "VIEW" set to "WEEK".
            intent.putExtra(CALENDAR_VIEW_EXTRA, CALENDAR_VIEW_EXTRA_VALUE);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else if (MLT.Contacts.id.equals(entityId)) {
            intent = new Intent();
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setAction(VIP_CONTACTS_INTENT_ACTION);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Each constant carries the id stored in CMS and matched by getLaunchIntent, a string resource
     * for the title, an image file name under PRELOAD_DIR, and a display order.
     */
    private enum MLT {
        Compose("EmailMLT-0", R.string.pim_mlt_compose, "mop_pim_compose.png", 0),

        Calendar("EmailMLT-1", R.string.pim_mlt_calendar, "mop_pim_thisweek.png", 1),

        Contacts("EmailMLT-2", R.string.pim_mlt_contacts, "mop_pim_contacts.png", 2);

        private static final String MLT_GROUP_TITLE = "";

        final String id;

        final int titleResId;

        final String image;

        final int order;

        MLT(final String id, final int titleResId, final String image, int order) {
            this.id = id;
            this.titleResId = titleResId;
            this.image = image;
            this.order = order;
        }

        /**
         * The title is resolved through the context on every call, so it follows the current
         * locale. The image path is built by plain concatenation: "mop_pim_compose.png" becomes
         * "/system/vendor/data/images/mop_pim_compose.png".
         */
        ContextualItem toContextualItem(final Context context) {
            return new ContextualItem(id, context.getString(titleResId), pathForPreloadedAsset(image),
                                      MLT_GROUP_TITLE, order);
        }
    }
}
