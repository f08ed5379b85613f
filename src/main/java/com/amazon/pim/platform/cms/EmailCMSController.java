/*
 * Pushes per-account badge counts for the email app into CMS and launches its MLT items. setBadge
 * wraps each count in a CMSBadgeUpdater and hands it to CMSBadgeHandler, which runs on a dedicated
 * HandlerThread. That handler runs at most one update per 5-second window and keeps only the
 * newest update that arrives during the window. A badge update connects to CMS, and the connected
 * write and disconnect run on a single-thread executor that setMLT also uses. The app id is the
 * package name prefixed with "cms:" and is used for both badges and MLT items.
 */
package com.amazon.pim.platform.cms;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.amazon.kindle.cms.api.AppItem;
import com.amazon.kindle.cms.api.CMSApi;
import com.amazon.kindle.cms.api.CMSServer;
import com.amazon.kindle.cms.api.Callback;
import com.amazon.kindle.cms.api.CommunicationException;
import com.amazon.pim.platform.api.CMSControllerInterface;
import com.google.common.annotations.VisibleForTesting;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class EmailCMSController implements Callback, CMSControllerInterface.Email {
    private static final String TAG = "CMSController";
    private static final String THREAD_NAME = "CMSHandlerThread";
    /**
     * Length of one throttle window, in milliseconds.
     */
    private static final int THROTTLE_TIME = 5000;


    private final HandlerThread mCMSHandlerThread;
    private final CMSBadgeHandler mThrottledHandler;
    private final ExecutorService mBackgroundExecutor;
    /**
     * A non-null value only marks that a throttle window is open. mPendingRunnable holds the
     * newest deferred update. Both are read and written under the handler's mLock.
     */
    private Runnable mActiveRunnable;
    private Runnable mPendingRunnable;
    private Context mContext;
    private final String mAppId;

    @VisibleForTesting
    public EmailCMSController(final Context context) {
        mContext = context.getApplicationContext();
        mCMSHandlerThread = new HandlerThread(THREAD_NAME);
        // The thread is started before getLooper, so the handler is bound to a running looper.
        mCMSHandlerThread.start();
        mThrottledHandler = new CMSBadgeHandler(mCMSHandlerThread.getLooper());
        mBackgroundExecutor = Executors.newSingleThreadExecutor();
        mAppId = CMS_ID_PREFIX
                + context.getPackageName();
    }

    @Override
    public void setBadge(String accountId, int count) {
        mThrottledHandler.executeRunnable(new CMSBadgeUpdater(accountId, count));
    }

    /**
     * Nothing to sync: badges are pushed only through setBadge.
     */
    @Override
    public void sync(CMSServer cmsServer, Uri sourceUri) { }

    @Override
    public void setMLT() {
        mBackgroundExecutor.execute(new CMSMLTUpdater(
                mContext, getAppId(), mBackgroundExecutor));
    }

    @Override
    public Result execute(CMSServer cmsServer, Uri sourceUri, Uri libraryUri, String itemId, String verb) {
        // Only MLT ids are handled here; every other item or verb returns NotImplemented.
        if ("open".equals(verb)) {
            Intent intent = CMSMLTUpdater.getLaunchIntent(itemId);
            if (intent != null) {
                mContext.startActivity(intent);
                return Result.Success;
            }
        }
        return Result.NotImplemented;
    }


    /**
     * Throttles badge updates to the CMS to at most one per THROTTLE_TIME.
     */
    class CMSBadgeHandler extends Handler {

        private final Object mLock = new Object();

        public CMSBadgeHandler(final Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(final Message msg) {
            // Runs when a window ends. If an update was deferred, it is posted and a new window
            // starts; otherwise the window closes. Example: updates a at 0 s, b at 1 s and c at 2
            // s: a runs at 0 s, c replaces b and runs at 5 s, and the window closes at 10 s.
            synchronized (mLock) {
                if (mPendingRunnable != null) {
                    post(mPendingRunnable);
                    sendEmptyMessageDelayed(0, THROTTLE_TIME);
                    mPendingRunnable = null;
                } else {
                    mActiveRunnable = null;
                }
            }
        }

        /**
         * Either enqueues the runnable (replacing any existing enqueued items),
         * or starts it immediately if no runnable is active.
         *
         * @param runnable the runnable to be issued
         */
        public void executeRunnable(final Runnable runnable) {
            // Callers may be on any thread, so the check and the update of the two fields happen
            // under mLock. A new update either starts a window at once or overwrites the pending
            // one.
            synchronized (mLock) {
                if (mActiveRunnable == null) {
                    mActiveRunnable = runnable;
                    post(runnable);
                    sendEmptyMessageDelayed(0, THROTTLE_TIME);
                } else {
                    mPendingRunnable = runnable;
                }
            }
        }

    }

    /**
     * Runnable that updates the CMS badge for an account.
     */
    public class CMSBadgeUpdater implements Runnable {

        private final String mAccountId;
        private final int mValue;

        public CMSBadgeUpdater(final String accountId, final int value) {
            mAccountId = accountId;
            mValue = value;
        }

        @Override
        public void run() {
            final CMSApi cmsApi = CMSApi.instance(mContext);
            try {
                cmsApi.connect(new CMSApi.ConnectionCallback() {

                    /**
                     * Called when a CMSServer object can be obtained. The work
                     * is handed off to the background executor, which
                     * disconnects the server when done.
                     *
                     * @param server a CMSServer instance that must be
                     *            disconnected once the work is done
                     */
                    @Override
                    public void onConnect(final CMSServer server) {
                        // The write and disconnect run on the shared executor, off the connection
                        // callback.
                        mBackgroundExecutor.execute(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    // update the badge count for the account
                                    server.setBadge(mAccountId, AppItem.getLibraryUri(), mAppId, mValue);
                                } catch (final CommunicationException e) {
                                    Log.e(TAG, "Not able to get a connection to CMS", e);
                                } finally {
                                    // Disconnects whether or not setBadge succeeded, as onConnect
                                    // requires.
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
    }


    @Override
    public String getAppId() {
        return mAppId;
    }
}
