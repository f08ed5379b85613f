/*
 * Supplies the worker handlers for dictionary update messages: initHandlers puts the sync handler
 * on secondaryThread and the async one on primaryThread, with MessengerHandler on the main looper
 * routing between them. Each DictUpdateHandler unpacks the caller's Account from the message data,
 * calls the abstract callback that matches what, and replies to replyTo when arg1 is 1.
 */
package com.heytap.cloud.sdk.ocr;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;

import account.Account;
import util.WeakHandler;

/**
 * cloud ocr service for agent module.
 */
public abstract class DictUpdateAgentService extends BaseAgentService {

    /**
     * init handler.
     */
    @Override
    public void initHandlers() {
        Handler syncHandler = new DictUpdateHandler(DictUpdateAgentService.this, secondaryThread.getLooper());
        Handler asyncHandler = new DictUpdateHandler(DictUpdateAgentService.this, primaryThread.getLooper());
        handler = new MessengerHandler(DictUpdateAgentService.this, getMainLooper(), syncHandler, asyncHandler);
        messenger = new Messenger(handler);
    }

    /**
     * handle the request.
     */
    public abstract Bundle onRequest(Bundle bundle, Account account);

    /**
     * handle the submit.
     */
    public abstract void onSubmit(Bundle bundle, Account account);

    /**
     * handle the fetch.
     */
    public abstract Bundle onFetch(Bundle bundle, Account account);

    /**
     * dict update message handler.
     */
    public static class DictUpdateHandler extends WeakHandler<DictUpdateAgentService> {

        public DictUpdateHandler(DictUpdateAgentService ref, Looper looper) {
            super(ref, looper);
        }

        @Override
        public void onHandleMessage(Message msg, DictUpdateAgentService ref) {
            Messenger messenger = msg.replyTo;
            Bundle contentData = msg.getData();
            // The class loader must be set before getParcelable so the Account parcelable can be
            // rebuilt from the bundle; a missing ht_account entry leaves account null for the
            // callbacks.
            contentData.setClassLoader(DictUpdateHandler.class.getClassLoader());
            Parcelable accountPara = contentData.getParcelable("ht_account");
            Account account = null;
            if (accountPara != null) {
                account = (Account) accountPara;
            }
            // Stays empty unless the request or fetch case replaces it with the subclass's result,
            // so the other cases and any unknown what code still reply with an empty bundle when
            // arg1 is 1.
            Bundle requestResult = new Bundle();
            switch (msg.what) {
                case 9:
                    ref.onPrepare(account);
                    break;
                case 10:
                    boolean needDelete = contentData.getBoolean("need_delete_data", false);
                    ref.onDataDelete(needDelete, account);
                    break;
                case 25:
                    ref.onLogout(account);
                    break;
                case 22:
                    requestResult.clear();
                    requestResult = ref.onRequest(contentData, account);
                    break;
                case 24:
                    ref.onSubmit(contentData, account);
                    break;
                case 23:
                    requestResult.clear();
                    requestResult = ref.onFetch(contentData, account);
                    break;
                default:
                    break;
            }
            // The reply reuses the request's what; for example, a fetch sent as what 23 with arg1
            // 1 gets back what 23 carrying the bundle from onFetch.
            if (msg.arg1 == 1) {
                ref.replyMessage(messenger, msg.what, requestResult, false);
            }
        }
    }
}
