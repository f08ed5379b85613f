package com.heytap.cloud.sdk.stream;

import android.os.Handler;

import com.heytap.cloud.sdk.AgentService;

import java.util.ArrayList;

import streaming.StreamHandler;
import streaming.StreamRecord;

/**
 * cloud stream service for agent module.
 */
public abstract class BaseStreamAgentService extends AgentService {
    @Override
    public void initHandlers() {
        // The handler built on asyncThread's looper serves the async messages and the syncThread
        // one the sync messages, in the order MessengerHandler takes them. Swapping these changes
        // which thread runs each kind of message.
        Handler asyncHandler = new StreamHandler(this, asyncThread.getLooper());
        Handler syncHandler = new StreamHandler(this, syncThread.getLooper());
        // Unlike the ocr services, no Messenger is created here.
        handler = new AgentService.MessengerHandler(this, getMainLooper(), asyncHandler, syncHandler);
    }

    /**
     * handle the sync state.
     */
    public abstract void onSyncState(boolean needDelete, boolean needFormatData, int modifiedRowCount);

    /**
     * remove specify record.
     * @param record the record to remove.
     */
    public abstract void removeRecord(StreamRecord record);

    /**
     * update stream record rate.
     * @param rate rate value.
     */
    public abstract void updateRecordRate(StreamRecord record, double rate);

    /**
     * mark stream record as synced.
     * @param record the target records which need to be marked as synced.
     */
    public abstract void markRecordSynced(StreamRecord record);

    /**
     * update stream record score.
     * @param record the record need to be update.
     * @param finalScore the score need to be updated.
     */
    public abstract void updateRecordScore(StreamRecord record, double finalScore);

    /**
     * delete specify stream records.
     *
     * @param record the record of need to delete in the list
     */
    public abstract void deleteRecord(StreamRecord record);

    /**
     * update stream record value.
     * @param record the record need to be update.
     * @param value the value need to be updated.
     */
    public abstract void updateRecordValue(StreamRecord record, double value);

    /**
     * remove stream records.
     * @param records need to be removed list.
     */
    public abstract void removeRecords(ArrayList<StreamRecord> records);

    /**
     * insert or update stream records.
     * @param records need to be insert or update list.
     */
    public abstract void insertRecords(ArrayList<StreamRecord> records);

    /**
     * get specify stream records.
     *
     * @param rowId specify rowId.
     * @param limitNum specify recordsNum.
     * @return the specify stream records list.
     */
    public abstract ArrayList<StreamRecord> getRecords(long rowId, int limitNum);

    /**
     * get specify stream records.
     * @return the specify stream records list.
     * @param limitTime specify limitTime.
     * @param limitNum specify recordsNum.
     */
    public abstract ArrayList<StreamRecord> getRecordsByTime(long limitTime, int limitNum);

}
