/*
 * Gives the OCR agent its worker handlers: the sync one on secondaryThread and the async one on
 * primaryThread, both fed by MessengerHandler on the main looper. OrcHandler reads the caller's
 * Account from the message data and runs the callback chosen by what (19 request, 20 fetch, 21
 * submit, plus the shared prepare, delete and logout codes). It answers through replyTo when arg1
 * is 1.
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
public abstract class OrcAgentService extends BaseAgentService {

    /**
     * init handler.
     */
    @Override
    public void initHandlers() {
        // getLooper needs both threads running, which holds because BaseAgentService.onCreate
        // starts them before calling initHandlers.
        Handler syncHandler = new OrcHandler(OrcAgentService.this, secondaryThread.getLooper());
        Handler asyncHandler = new OrcHandler(OrcAgentService.this, primaryThread.getLooper());
        handler = new MessengerHandler(OrcAgentService.this, getMainLooper(), syncHandler, asyncHandler);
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
     * ocr message handler.
     */
    public static class OrcHandler extends WeakHandler<OrcAgentService> {

        public OrcHandler(OrcAgentService ref, Looper looper) {
            super(ref, looper);
        }

        @Override
        public void onHandleMessage(Message msg, OrcAgentService ref) {
            Messenger messenger = msg.replyTo;
            Bundle contentData = msg.getData();
            // Setting the class loader first lets getParcelable rebuild the Account; without
            // ht_account the callbacks get a null account.
            contentData.setClassLoader(OrcHandler.class.getClassLoader());
            Parcelable accountPara = contentData.getParcelable("ht_account");
            Account account = null;
            if (accountPara != null) {
                account = (Account) accountPara;
            }
            Bundle requestResult = new Bundle();
            switch (msg.what) {
                case 9:
                    ref.onPrepare(account);
                    break;
                case 10:
                    // A missing need_delete_data flag counts as false.
                    boolean needDelete = contentData.getBoolean("need_delete_data", false);
                    ref.onDataDelete(needDelete, account);
                    break;
                case 25:
                    ref.onLogout(account);
                    break;
                case 19:
                    requestResult.clear();
                    requestResult = ref.onRequest(contentData, account);
                    break;
                case 21:
                    ref.onSubmit(contentData, account);
                    break;
                case 20:
                    requestResult.clear();
                    requestResult = ref.onFetch(contentData, account);
                    break;
                default:
                    break;
            }
            // Submit and the shared callbacks return nothing, so their replies carry the empty
            // bundle made above, with the same what as the request.
            if (msg.arg1 == 1) {
                ref.replyMessage(messenger, msg.what, requestResult, false);
            }
        }
    }
}
