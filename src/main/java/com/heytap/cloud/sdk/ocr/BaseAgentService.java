/*
 * Hosts a bound service whose Messenger hands each incoming message to MessengerHandler, on the
 * looper a subclass picks in initHandlers. MessengerHandler forwards a copy to one of two worker
 * handlers, chosen by arg1. onCreate must start both HandlerThreads before it calls initHandlers,
 * because subclasses build their worker handlers on those threads' loopers and must set handler
 * and messenger there. onBind then serves the binder of that messenger. Replies go back to the
 * sender's replyTo through replyMessage, and onDestroy stops both worker threads.
 */
package com.heytap.cloud.sdk.ocr;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import account.Account;
import logging.Logger;
import util.WeakHandler;

/**
 * Base cloud service that dispatches incoming messages to worker threads.
 */
public abstract class BaseAgentService extends Service {
    private static final String TAG = "BaseAgentService";
    public Handler handler;
    public Messenger messenger;
    public IBinder binder;
    public HandlerThread primaryThread;
    public HandlerThread secondaryThread;

    /**
     * init handler.
     */
    public abstract void initHandlers();

    /**
     * Callback for a prepare message.
     *
     * @param account caller account.
     */
    public abstract void onPrepare(Account account);
    /**
     * Callback for a data delete message.
     *
     * @param needDelete whether the user data needs to be deleted.
     * @param account    caller account.
     */
    public abstract void onDataDelete(boolean needDelete, Account account);

    /**
     * Callback when user logout.
     *
     * @param account caller account.
     */
    public abstract void onLogout(Account account);
    /**
     * Sends msgType back to the caller with data attached, setting arg1 to 1 when isUrgent is
     * false and 0 when it is true. A null messenger or a failed send is only logged, so the caller
     * never sees an error.
     */
    public void replyMessage(Messenger messenger, int msgType, Bundle data, boolean isUrgent) {
        if (messenger == null) {
            Logger.error(TAG, "returnMsg messenger is null, cloud app send message must has some problem!");
            return;
        }
        Message replyMessage = Message.obtain(null, msgType, !isUrgent ? 1 : 0, 0);
        replyMessage.setData(data);
        try {
            messenger.send(replyMessage);
        } catch (RemoteException e) {
            Logger.error(TAG, "returnMsg messenger.send get exception: " + e.getMessage());
        }
    }
    @Override
    public IBinder onBind(Intent intent) {
        if (binder == null) {
            Logger.info(TAG, "onBind ");
            // Needs messenger already set by initHandlers during onCreate; the binder is cached so
            // later binds return the same one.
            binder = messenger.getBinder();
        }
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.debug(TAG, "onCreate ");
        primaryThread = new HandlerThread("cloud_ocr_thread");
        primaryThread.start();
        secondaryThread = new HandlerThread("cloud_ocr_thread");
        secondaryThread.start();
        initHandlers();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info(TAG, "onDestroy");
        if (primaryThread != null) {
            // quitSafely lets messages already due run, then ends the loop; messages scheduled for
            // later are dropped.
            primaryThread.quitSafely();
        }
        if (secondaryThread != null) {
            secondaryThread.quitSafely();
        }
    }

    /**
     * Message Handler.
     */
    public static class MessengerHandler extends WeakHandler<BaseAgentService> {

        public Handler syncHandler;
        public Handler asyncHandler;

        public MessengerHandler(BaseAgentService ref, Looper looper, Handler syncHandler, Handler asyncHandler) {
            super(ref, looper);
            this.syncHandler = syncHandler;
            this.asyncHandler = asyncHandler;
        }

        @Override
        public void onHandleMessage(Message msg, BaseAgentService ref) {
            Logger.debug(TAG, "MessengerHandler handleMessage " + msg.what + ", msg.arg1:" + msg.arg1);
            // arg1 selects the worker handler; 1 also means the caller expects a reply
            switch (msg.arg1) {
                case 1:
                    // A copy is sent because the message being dispatched is still owned by this
                    // looper and cannot be queued again.
                    asyncHandler.sendMessage(Message.obtain(msg));
                    break;
                case 0:
                    syncHandler.sendMessage(Message.obtain(msg));
                    break;
                // Any other arg1 value drops the message, and no reply is sent.
                default:
                    break;
            }
        }
    }
}
