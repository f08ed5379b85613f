package com.heytap.cloud.sdk;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import account.Account;
import logging.Logger;
import util.DataMd5Checker;
import util.FileMd5Calculator;
import util.MetaDataReader;
import util.MetaDataWriter;
import util.WeakHandler;

public abstract class AgentService extends Service {

    private static final String TAG = "AgentService";

    private static final int DEFAULT_BATCH_SIZE = 500;

    public IBinder binder;

    public HandlerThread syncThread;

    public HandlerThread asyncThread;

    public Handler handler;

    public Messenger messenger;

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.d(TAG, "onCreate");

        syncThread = new HandlerThread("cloud_sync_thread");
        asyncThread = new HandlerThread("cloud_async_thread");
        syncThread.start();
        asyncThread.start();

        initHandlers();

        if (handler != null) {
            messenger = new Messenger(handler);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (binder == null) {
            Logger.i(TAG, "onBind");
            binder = messenger.getBinder();
        }

        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.i(TAG, "onDestroy");
        if (syncThread != null) {
            syncThread.quitSafely();
        }

        if (asyncThread != null) {
            asyncThread.quitSafely();
        }
    }

    public void returnMsg(Messenger messenger, int msgCode, Bundle bundle, boolean errorCode) {
        if (messenger == null) {
            Logger.w(TAG, "returnMsg messenger is null, cloud app send message must has some problem!");
            return;
        }

        Message reply = Message.obtain(null, msgCode, errorCode ? 0 : 1, 0);
        reply.setData(bundle);
        try {
            messenger.send(reply);
        }  catch (RemoteException e) {
            Logger.w(TAG, "returnMsg messenger.send get exception: " + e.getMessage());
        }
    }

    /**
     * Returns the local metadata of the account.
     *
     * @param account account to get local metaData
     * @return the local metaData
     */
    public abstract Bundle getLocalMetaDataBundle(Account account);

    /**
     * Checks whether the account has local data that is not yet synced.
     *
     * @param account check dirty data of the account
     * @return have dirty data or not
     */
    public abstract boolean hasDirtyData(Account account);

    /**
     * Processes the backup result bundle. After the md5 check passes, the add, update, delete and
     * syncdelete metadata uris in the bundle are read and handed to uploadMetaDataArray in batches.
     *
     * @param bundle  backup result bundle
     * @param account account to process backup result data
     */
    public void processBackupResult(Bundle bundle, Account account) {
        Logger.d(TAG, "processBackupResultFromServer bundle = " + bundle.toString());
        if (DataMd5Checker.checkDataMD5(this, bundle)) {
            final String addUriStr = bundle.getString("add_metadata_uri");
            if (!TextUtils.isEmpty(addUriStr)) {
                syncMetaDataFromUri("add", Uri.parse(addUriStr), account);
            }
            final String updateUriStr = bundle.getString("update_metadata_uri");
            if (!TextUtils.isEmpty(updateUriStr)) {
                syncMetaDataFromUri("update", Uri.parse(updateUriStr), account);
            }
            final String deleteUriStr = bundle.getString("delete_metadata_uri");
            if (!TextUtils.isEmpty(deleteUriStr)) {
                syncMetaDataFromUri("delete", Uri.parse(deleteUriStr), account);
            }
            final String syncDeleteUriStr = bundle.getString("syncdelete_metadata_uri");
            if (!TextUtils.isEmpty(syncDeleteUriStr)) {
                syncMetaDataFromUri("syncdelete", Uri.parse(syncDeleteUriStr), account);
            }
        } else {
            Logger.e(TAG, "processBackupResultFromServer checkDataMD5 failed");
        }
    }

    public abstract boolean isLocalDataCleared();

    public void syncMetaDataFromUri(String operation, Uri dataUri, Account account) {
        if (dataUri == null) {
            return;
        }
        MetaDataReader reader = new MetaDataReader(this);
        if (reader.open(dataUri)) {
            JsonArray recordArray = new JsonArray();
            while (reader.hasNext()) {
                JsonObject jsonObject = reader.next();
                if (jsonObject != null) {
                    recordArray.add(jsonObject);
                }
                if (recordArray.size() > getBatchSize()) {
                    uploadMetaDataArray(operation, recordArray, account);
                    recordArray = new JsonArray();
                }
            }
            if (recordArray.size() > 0) {
                uploadMetaDataArray(operation, recordArray, account);
            }
        }
        reader.close();
    }

    public abstract void uploadMetaDataArray(String operation, JsonArray recordArray, Account account);

    /**
     * Processes the recovery data bundle. After the md5 check passes, each of the add, update, delete
     * and syncdelete metadata uris is processed, and the uri and md5 of each result file are put into
     * the returned bundle under the same operation's keys.
     *
     * @param recoverDataBundle recovery data bundle
     * @param account The account of the recovery sync from.
     * @return the result bundle, or null if the md5 check failed or there is no result
     */
    public Bundle processRecoveryDataBundle(Bundle recoverDataBundle, Account account) {
        Logger.d(TAG, "processRecoveryDataFromServer(Bundle bundle, Account account) bundle = "
                + recoverDataBundle.toString());
        if (DataMd5Checker.checkDataMD5(this, recoverDataBundle)) {
            Bundle resultBundle = new Bundle();
            final String addUriStr = recoverDataBundle.getString("add_metadata_uri");
            if (!TextUtils.isEmpty(addUriStr)) {
                final Uri addDataUri = processRecoveryDataUri("add", Uri.parse(addUriStr), account);
                if (addDataUri != null) {
                    final String md5 = FileMd5Calculator.calculateMd5(this, addDataUri);
                    if (!TextUtils.isEmpty(md5)) {
                        resultBundle.putString("add_metadata_uri", addDataUri.toString());
                        resultBundle.putString("add_metadata_md5", md5);
                    }
                }
            }
            final String updateUriStr = recoverDataBundle.getString("update_metadata_uri");
            if (!TextUtils.isEmpty(updateUriStr)) {
                final Uri updateDataUri = processRecoveryDataUri("update", Uri.parse(updateUriStr), account);
                if (updateDataUri != null) {
                    final String md5 = FileMd5Calculator.calculateMd5(this, updateDataUri);
                    if (!TextUtils.isEmpty(md5)) {
                        resultBundle.putString("update_metadata_uri", updateDataUri.toString());
                        resultBundle.putString("update_metadata_md5", md5);
                    }
                }
            }
            final String deleteUriStr = recoverDataBundle.getString("delete_metadata_uri");
            if (!TextUtils.isEmpty(deleteUriStr)) {
                final Uri deleteDataUri = processRecoveryDataUri("delete", Uri.parse(deleteUriStr), account);
                if (deleteDataUri != null) {
                    final String md5 = FileMd5Calculator.calculateMd5(this, deleteDataUri);
                    if (!TextUtils.isEmpty(md5)) {
                        resultBundle.putString("delete_metadata_uri", deleteDataUri.toString());
                        resultBundle.putString("delete_metadata_md5", md5);
                    }
                }
            }
            final String syncDeleteUriStr = recoverDataBundle.getString("syncdelete_metadata_uri");
            if (!TextUtils.isEmpty(syncDeleteUriStr)) {
                final Uri syncDeleteDataUri = processRecoveryDataUri("syncdelete", Uri.parse(syncDeleteUriStr), account);
                if (syncDeleteDataUri != null) {
                    final String md5 = FileMd5Calculator.calculateMd5(this, syncDeleteDataUri);
                    if (!TextUtils.isEmpty(md5)) {
                        resultBundle.putString("syncdelete_metadata_uri", syncDeleteDataUri.toString());
                        resultBundle.putString("syncdelete_metadata_md5", md5);
                    }
                }
            }

            if (resultBundle.isEmpty()) {
                return null;
            } else {
                return resultBundle;
            }
        } else {
            Logger.e(TAG, "processRecoveryDataFromServer checkDataMD5 failed");
            return null;
        }
    }

    public Uri processRecoveryDataUri(String operation, Uri recoveryDataUri, Account account) {
        if (recoveryDataUri == null) {
            return null;
        }
        if (TextUtils.isEmpty(operation)) {
            return null;
        }
        MetaDataReader reader = new MetaDataReader(this);
        if (reader.open(recoveryDataUri)) {
            MetaDataWriter writer = new MetaDataWriter(this);
            final Uri resultUri = DataMd5Checker.makeRecoveryResultDataUri(getAuthority(),
                    "recovery", operation, true);
            if (resultUri == null) {
                Logger.w(TAG, "processRecoveryDataFromServer makeRecoveryResultDataUri failed, dataUri = " + recoveryDataUri);
            } else if (writer.open(resultUri)) {
                JsonArray recordArray = new JsonArray();
                JsonArray processRecordArray = new JsonArray();
                while (reader.hasNext()) {
                    JsonObject jsonObject = reader.next();
                    if (jsonObject != null) {
                        recordArray.add(jsonObject);
                    }
                    if (recordArray.size() > getBatchSize()) {
                        processRecordArray = processRecoveryDataArray(operation, recordArray, account);
                        recordArray = new JsonArray();
                        if (processRecordArray != null && processRecordArray.size() > 0) {
                            writer.write(processRecordArray);
                            processRecordArray = new JsonArray();
                        }
                    }
                }
                if (recordArray.size() > 0) {
                    processRecordArray = processRecoveryDataArray(operation, recordArray, account);
                    if (processRecordArray != null && processRecordArray.size() > 0) {
                        writer.write(processRecordArray);
                        processRecordArray = new JsonArray();
                    }
                }
                writer.close();
                reader.close();
                return resultUri;
            } else {
                Logger.w(TAG, "processRecoveryDataFromServer open uri failed, resultUri = " + resultUri);
            }
        }
        reader.close();
        return null;
    }

    public abstract JsonArray processRecoveryDataArray(String operation, JsonArray recordArray, Account account);

    public Bundle getExtraBundle(Account account) {
        return new Bundle();
    }

    public void onSmallBinaryFilesSyncStart(Account account) {
        Logger.i(TAG, "onSmallBinaryFilesSyncStart call.");
    }

    public void processSmallBinaryFilesDownloadResult(Bundle bundle, Account account) {
        Logger.d(TAG, "processSmallBinaryFilesDownloadResult bundle = " + bundle.toString());
        if (bundle.isEmpty()) {
            return;
        }
        if (!DataMd5Checker.checkDataMD5(this, bundle)) {
            Logger.w(TAG, "processSmallBinaryFilesDownloadResult checkDataMD5 failed");
        } else {
            final String uriStr = bundle.getString("download_small_binary_file_uri");
            if (TextUtils.isEmpty(uriStr)) {
                Logger.w(TAG, "processSmallBinaryFilesDownloadResult uriStr is empty");
            } else {
                Uri uri = Uri.parse(uriStr);
                if (uri == null) {
                    return;
                }
                MetaDataReader reader = new MetaDataReader(this);
                if (reader.open(uri)) {
                    JsonArray recordArray = new JsonArray();
                    while (reader.hasNext()) {
                        JsonObject jsonObject = reader.next();
                        if (jsonObject != null) {
                            recordArray.add(jsonObject);
                        }
                        // Download small binary files in batches.
                        if (recordArray.size() > getBatchSize()) {
                            downloadSmallBinaryFilesBatch(recordArray, account);
                            recordArray = new JsonArray();
                        }
                    }
                    // Download small binary files with last batch.
                    if (recordArray.size() > 0) {
                        downloadSmallBinaryFilesBatch(recordArray, account);
                    }
                }
                reader.close();
            }
        }
    }

    public void downloadSmallBinaryFilesBatch(JsonArray recordArray, Account account) {

    }

    public void processSmallBinaryFilesUploadResult(Bundle bundle, Account account) {
        Logger.d(TAG, "processSmallBinaryFilesUploadResult bundle = " + bundle.toString());
        if (bundle.isEmpty()) {
            return;
        }
        if (!DataMd5Checker.checkDataMD5(this, bundle)) {
            Logger.w(TAG, "processSmallBinaryFilesUploadResult checkDataMD5 failed");
        } else {
            final String uriStr = bundle.getString("upload_small_binary_file_uri");
            if (TextUtils.isEmpty(uriStr)) {
                Logger.w(TAG, "processSmallBinaryFilesUploadResult uriStr is empty");
            } else {
                Uri uri = Uri.parse(uriStr);
                if (uri == null) {
                    return;
                }
                MetaDataReader reader = new MetaDataReader(this);
                if (reader.open(uri)) {
                    JsonArray recordArray = new JsonArray();
                    while (reader.hasNext()) {
                        JsonObject jsonObject = reader.next();
                        if (jsonObject != null) {
                            recordArray.add(jsonObject);
                        }
                        // Upload small binary files in batches.
                        if (recordArray.size() > getBatchSize()) {
                            uploadSmallBinaryFilesBatch(recordArray, account);
                            recordArray = new JsonArray();
                        }
                    }
                    // Upload small binary files with last batch.
                    if (recordArray.size() > 0) {
                        uploadSmallBinaryFilesBatch(recordArray, account);
                    }
                }
                reader.close();
            }
        }
    }

    public JsonArray uploadSmallBinaryFilesBatch(JsonArray recordArray, Account account) {
        return null;
    }

    public Bundle getSyncInfoBundle(Account account) {
        return new Bundle();
    }

    public final void handleSyncSwitchStatusChange(Bundle bundle, Account account) {
        Logger.i(TAG, "onSyncSwitchStatusChange#");
        if (bundle != null) {
            boolean isOpen = bundle.getBoolean("key_boolean", false);
            Logger.i(TAG, "onSyncSwitchStatusChange# isOpen = " + isOpen);
            onSyncSwitchChanged(isOpen);
        }
    }

    public final boolean getAppAuthorizationStatus(Bundle bundle, Account account) {
        Logger.i(TAG, "getAppAuthorizationStatus#");
        if (bundle != null) {
            boolean needShowGrantDialog = bundle.getBoolean("key_boolean", false);
            Logger.i(TAG, "getAppAuthorizationStatus# needShowGrantDialog = " + needShowGrantDialog);
            return checkAuthorization(needShowGrantDialog);
        } else {
            Logger.i(TAG, "getAppAuthorizationStatus# bundle is null.");
            return true;
        }
    }

    public final Bundle buildMetaDataCountBundle(Account account) {
        Bundle bundle = new Bundle();
        bundle.putString("meta_data_count", getMetaDataCount(account));
        return bundle;
    }

    public final Bundle buildModuleMetaDataVersionBundle(Account account) {
        Bundle bundle = new Bundle();
        bundle.putString("module_meta_data_version", getModuleMetaDataVersion(account));
        return bundle;
    }

    public final Bundle buildNotSyncMetaDataCountBundle(Account account) {
        Bundle bundle = new Bundle();
        bundle.putInt("not_sync_meta_data_count", getNotSyncMetaDataCount(account));
        return bundle;
    }

    public void initHandlers() {
        Handler asyncHandler = new SyncHandler(AgentService.this, asyncThread.getLooper());
        Handler syncHandler = new SyncHandler(AgentService.this, syncThread.getLooper());
        handler = new MessengerHandler(AgentService.this, getMainLooper(), asyncHandler,
                syncHandler);
    }

    public static class SyncHandler extends WeakHandler<AgentService> {

        public SyncHandler(AgentService agentService, Looper looper) {
            super(agentService, looper);
        }

        @Override
        public void handleMessage(Message msg, AgentService outer) {
            Messenger replier = msg.replyTo;
            Bundle sourceBundle = msg.getData();
            sourceBundle.setClassLoader(getClass().getClassLoader());
            Parcelable parcelableExtra = sourceBundle.getParcelable("ht_account");
            Account account = null;
            if (parcelableExtra != null) {
                account = (Account) parcelableExtra;
            }

            Bundle replyBundle = new Bundle();
            Logger.d(TAG, "handleMessage() msg id = " + msg.what + ", msgType = " + msg.arg1);
            switch (msg.what) {
                case 0:
                    outer.onBackupStart(sourceBundle, account);
                    break;
                case 1:
                    replyBundle.clear();
                    replyBundle = outer.getLocalMetaDataBundle(account);
                    break;
                case 2:
                    boolean hasDirtyData = outer.hasDirtyData(account);
                    replyBundle.clear();
                    replyBundle.putBoolean("has_dirty_data", hasDirtyData);
                    break;
                case 3:
                    replyBundle.clear();
                    replyBundle = outer.getSyncStatusBundle(account);
                    break;
                case 4:
                    outer.processBackupResult(sourceBundle, account);
                    break;
                case 5:
                    outer.onSyncMetaData(sourceBundle, account);
                    break;
                case 6:
                    outer.onSyncResult(sourceBundle, account);
                    break;
                case 7:
                    replyBundle.clear();
                    replyBundle = outer.processRecoveryDataBundle(sourceBundle, account);
                    break;
                case 8:
                    outer.onSyncDataDeleted(sourceBundle, account);
                    break;
                case 9:
                    outer.onSyncStart(account);
                    break;
                case 10:
                    boolean deleteData = sourceBundle.getBoolean("need_delete_data", false);
                    outer.onNeedDeleteData(deleteData, account);
                    break;
                case 11:
                    outer.onSmallBinaryFilesSyncStart(account);
                    break;
                case 12:
                    replyBundle.clear();
                    replyBundle = outer.getSyncInfoBundle(account);
                    break;
                case 13:
                    outer.processSmallBinaryFilesUploadResult(sourceBundle, account);
                    break;
                case 14:
                    replyBundle.clear();
                    replyBundle = outer.getExtraBundle(account);
                    break;
                case 15:
                    outer.processSmallBinaryFilesDownloadResult(sourceBundle, account);
                    break;
                case 16:
                    outer.onSyncPrepare(account);
                    break;
                case 17:
                    replyBundle.clear();
                    replyBundle = outer.buildMetaDataCountBundle(account);
                    break;
                case 18:
                    replyBundle.clear();
                    replyBundle = outer.buildModuleMetaDataVersionBundle(account);
                    break;
                case 25:
                    outer.onSyncNotify(account);
                    break;
                case 26:
                    replyBundle = outer.buildNotSyncMetaDataCountBundle(account);
                    break;
                case 27:
                    replyBundle.clear();
                    replyBundle.putBoolean("is_local_data_clear", outer.isLocalDataCleared());
                    break;
                case 28:
                    replyBundle.clear();
                    outer.handleSyncSwitchStatusChange(sourceBundle, account);
                    break;
                case 29:
                    replyBundle.clear();
                    replyBundle.putBoolean("key_boolean", outer.getAppAuthorizationStatus(sourceBundle, account));
                    break;
                case 30:
                    replyBundle.clear();
                    outer.putKeyIntToBundle(replyBundle, account);
                    break;
                default:
                    break;
            }
            // A message type of 1 means the sender waits for a reply.
            if (msg.what < 50 && msg.arg1 == 1) {
                outer.returnMsg(replier, msg.what, replyBundle, false);
            }
        }
    }

    public static class MessengerHandler extends WeakHandler<AgentService> {
        public Handler asyncHandler;
        public Handler syncHandler;

        public MessengerHandler(AgentService agentService, Looper looper, Handler asyncHandler, Handler syncHandler) {
            super(agentService, looper);
            this.asyncHandler = asyncHandler;
            this.syncHandler = syncHandler;
        }

        @Override
        public void handleMessage(Message msg, AgentService outer) {
            Logger.d(TAG, "MessengerHandler handleMessage " + msg.what + ", msg.arg1:" + msg.arg1);
            // Message type 0 goes to the async thread, type 1 to the sync thread.
            int msgType = msg.arg1;
            if (msgType != 0) {
                if (msgType == 1) {
                    syncHandler.sendMessage(Message.obtain(msg));
                }
            } else {
                asyncHandler.sendMessage(Message.obtain(msg));
            }
        }
    }

    /**
     * Get the authority name of the contentProvider.
     *
     * @return the authority name of the contentProvider
     */
    public abstract String getAuthority();

    /**
     * Called when the backup start message is received.
     *
     * @param request backup request bundle
     * @param account the account will do backup
     */
    public abstract void onBackupStart(Bundle request, Account account);

    /**
     * Called when the sync prepare message is received.
     *
     * @param account the account will do prepared sync
     */
    public void onSyncPrepare(Account account) {

    }

    /**
     * Called when the sync notify message is received.
     *
     * @param account the account will do notify sync
     */
    public abstract void onSyncNotify(Account account);

    /**
     * Get the metaData count of local module.
     *
     * @param account account to get local MetaData count information
     * @return the local metaData count
     */
    public abstract String getMetaDataCount(Account account);

    /**
     * Get the current module metadata version to sync with server.
     *
     * @param account account to get module version information
     * @return the string presents current module version information
     */
    public abstract String getModuleMetaDataVersion(Account account);

    /**
     * Get the count of local metadata that is not synced.
     *
     * @param account account to get local MetaData count information
     * @return the local not sync metaData count
     */
    public abstract int getNotSyncMetaDataCount(Account account);

    /**
     * Get the sync status of the account.
     *
     * @param account the account to query
     * @return the sync status bundle
     */
    public abstract Bundle getSyncStatusBundle(Account account);

    /**
     * Called when the need delete data message is received.
     *
     * @param delete should delete local data
     * @param account the account
     */
    public abstract void onNeedDeleteData(boolean delete, Account account);

    /**
     * Called when the sync result message is received.
     *
     * @param result sync result bundle
     * @param account the account of the result.
     */
    public abstract void onSyncResult(Bundle result, Account account);

    /**
     * Called when the sync start message is received.
     *
     * @param account the account will do sync
     */
    public abstract void onSyncStart(Account account);

    /**
     * Called when the sync metadata message is received.
     *
     * @param request metaData bundle
     * @param account the account will do sync
     */
    public abstract void onSyncMetaData(Bundle request, Account account);

    /**
     * Called when the sync data deleted message is received.
     *
     * @param request bundle of the deleted data
     * @param account the account, may be null
     */
    public abstract void onSyncDataDeleted(Bundle request, Account account);

    /**
     * Called when the sync switch changed status.
     *
     * @param status It's open or not.
     */
    public abstract void onSyncSwitchChanged(boolean status);

    /**
     * Called to check the app authorization.
     *
     * @param hasDialog If show alert dialog
     * @return If the app is authorized or not.
     */
    public abstract boolean checkAuthorization(boolean hasDialog);

    /**
     * Called to check the actual sync status.
     *
     * @param account the account to do sync status query job
     * @return int value representing the actual sync status.
     */
    public abstract int getSyncStatusCode(Account account);

    /**
     * Puts the actual sync status code into the bundle.
     *
     * @param bundle the bundle to put sync status code.
     */
    public final void putKeyIntToBundle(Bundle bundle, Account account) {
        bundle.putInt("key_int", getSyncStatusCode(account));
    }

    public int getBatchSize() {
        return DEFAULT_BATCH_SIZE;
    }
}
