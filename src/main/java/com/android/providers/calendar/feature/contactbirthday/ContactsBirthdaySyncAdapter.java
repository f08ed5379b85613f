/*
 * Keeps calendar birthday events in step with contact event rows by watching the raw contacts
 * table, debouncing the changes and diffing per-row hashes. A singleton adapter registers or
 * removes a content observer. Unless syncing is disabled, each change reposts a delayed runnable
 * on a private handler thread, and that runnable asks the singleton updator to sync if the
 * observer is still registered and contacts permissions are held. The updator first loads its
 * persisted id-to-hash map and sync time on a background thread. On later calls it rehashes rows
 * changed since the last sync time, sorts ids into deleted, updated and inserted, and hands them
 * in batches to CalendarDBAccess. getInstance(Context) must run before the Context-free accessor,
 * and the updator fires the observer again whenever more work remains.
 */
package com.android.providers.calendar.feature.contactbirthday;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.util.Base64;

import com.android.providers.calendar.common.utils.Log;
import com.samsung.android.calendar.secfeature.SECCalendarFeatures;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Process-wide singleton that owns the contacts observer; the nested updator reaches back to it
 * through getInstanceWithNoContext to learn whether syncing should continue.
 */
public class ContactsBirthdaySyncAdapter {

    /**
     * Set once by getInstance(Context); getInstanceWithNoContext throws while it is still null.
     */
    private static ContactsBirthdaySyncAdapter sInstance = null;
    /**
     * Guards singleton creation and is also held by the updator for a whole diff pass, so a pass
     * and first-time construction never overlap.
     */
    private static Object sLock = new Object();

    private Context mContext = null;
    /**
     * Non-null exactly while an observer is registered; the debounced runnable checks it so a run
     * queued before unregistering does nothing.
     */
    private ContactsObserver mRegisteredContentsObserver = null;

    private ContactsBirthdaySyncAdapter(Context ctx) {
        this.mContext = ctx;
    }

    /**
     * Both READ_CONTACTS and WRITE_CONTACTS must be granted.
     */
    private static boolean hasContactsPermissions(Context context) {
        // Uses checkCallingOrSelfPermission on the application context, so during an incoming IPC
        // the calling process's grants are checked as well as this process's own.
        return context.getApplicationContext().checkCallingOrSelfPermission(
                "android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED
                && context.getApplicationContext().checkCallingOrSelfPermission(
                "android.permission.WRITE_CONTACTS") == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isObserverRegistered() {
        return this.mRegisteredContentsObserver != null;
    }

    /**
     * Registers the observer on the raw contacts URI without descendant notifications and fires
     * one onChange at once, so an initial sync is scheduled without waiting for a contact edit.
     * The second call unregisters it and quits the handler thread's looper. The return value is
     * true when the observer is now off, so callers can read the new state directly.
     */
    public boolean toggleObserver() {
        if (!isObserverRegistered()) {
            this.mRegisteredContentsObserver = new ContactsObserver();
            this.mContext.getContentResolver().registerContentObserver(
                    ContactsContract.RawContacts.CONTENT_URI, false,
                    this.mRegisteredContentsObserver);
            // The singleton is this same instance, because the constructor is private and only
            // getInstance creates it, so this check is true right after registering.
            if (getInstanceWithNoContext().isObserverRegistered()) {
                getInstanceWithNoContext().mRegisteredContentsObserver.onChange(false);
            }
        } else {
            this.mContext.getContentResolver()
                    .unregisterContentObserver(this.mRegisteredContentsObserver);
            if (this.mRegisteredContentsObserver.mHandler != null) {
                // Quitting the looper ends the HandlerThread; a later registration builds a new
                // observer and, on its first change, a fresh thread.
                this.mRegisteredContentsObserver.mHandler.getLooper().quit();
            }
            this.mRegisteredContentsObserver = null;
        }
        return this.mRegisteredContentsObserver == null;
    }

    /**
     * For code paths that have no Context; they rely on getInstance(Context) having run earlier in
     * the process.
     */
    public static ContactsBirthdaySyncAdapter getInstanceWithNoContext() {
        if (sInstance == null) {
            throw new RuntimeException(
                    "context is not ready call getInstance(Context context) method first!");
        }
        return sInstance;
    }

    /**
     * Double-checked creation under sLock; the Context passed on the first call is kept and any
     * later Context is ignored.
     */
    public static ContactsBirthdaySyncAdapter getInstance(Context context) {
        if (sInstance == null) {
            synchronized (sLock) {
                if (sInstance == null) {
                    sInstance = new ContactsBirthdaySyncAdapter(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Debounces change notifications: bursts of changes collapse into one delayed sync on a
     * dedicated background thread.
     */
    private class ContactsObserver extends ContentObserver {
        /**
         * Created lazily on the first change, together with mRunner, so no thread exists until a
         * notification arrives.
         */
        Handler mHandler = null;
        Runnable mRunner = null;
        /**
         * Counts changes since the runnable last ran; the runnable resets it to zero.
         */
        int mChangedCnt = 0;

        public ContactsObserver() {
            // With a null handler, onChange is delivered on a binder thread rather than a looper,
            // so the work is moved onto mHandler.
            super(null);
        }

        public void onChange(boolean selfChange) {
            // Once the updator sets sIsDisabled after a failed initial load, no further syncs are
            // scheduled.
            if (!ContactsBirthdaySyncAdapter.ContactsCalendarUpdator.sIsDisabled) {
                if (this.mHandler == null) {
                    HandlerThread thread = new HandlerThread("ContactsObserverThread");
                    thread.start();
                    this.mHandler = new Handler(thread.getLooper());
                    this.mRunner = new Runnable() {
                        public void run() {
                            ContactsBirthdaySyncAdapter.ContactsObserver.this.mChangedCnt = 0;
                            if ((ContactsBirthdaySyncAdapter.this.mRegisteredContentsObserver != null) &&
                                    (ContactsBirthdaySyncAdapter.hasContactsPermissions(
                                            ContactsBirthdaySyncAdapter.this.mContext))) {
                                Log.d("ContactsBirthdaySyncAdapter", "permissions granted.");
                                ContactsBirthdaySyncAdapter.ContactsCalendarUpdator.getInstance(
                                        ContactsBirthdaySyncAdapter.this.mContext)
                                        .startSyncIfNeeded(System.currentTimeMillis());
                                Log.d("ContactsObserver", "Start syncing with contact db.");
                            } else {
                                Log.d("ContactsBirthdaySyncAdapter", "permissions not granted.");
                            }
                        }
                    };
                }
                // Dropping the queued runnable before reposting restarts the delay, so only the
                // last change in a burst triggers a sync.
                this.mHandler.removeCallbacks(this.mRunner);
                // Post-increment compares the old count. The first 21 calls delay by 1000 ms; from
                // the 22nd call onward, with the count at 21, the delay drops to 1 ms, so a steady
                // stream of changes cannot postpone the sync forever.
                this.mHandler.postDelayed(this.mRunner, this.mChangedCnt++ > 20 ? 1L : 1000L);
            }
        }
    }

    /**
     * Holds the persisted map of contact event data id to content hash, plus the sync time, and
     * turns differences between that map and the contacts database into calendar deletes, updates
     * and inserts.
     */
    private static class ContactsCalendarUpdator {
        private static ContactsCalendarUpdator sInstance = null;
        private static Object lock = new Object();
        private Context mContext = null;
        /**
         * Set when the background initial load throws; it stops the observer from scheduling more
         * syncs.
         */
        public static boolean sIsDisabled = false;

        private ContactsCalendarUpdator(Context context) {
            this.mContext = context;
            this.mCalendarSecFeature = SECCalendarFeatures.getInstance();
        }

        /**
         * mIsBusy marks a diff pass in progress, and a call that arrives then sets mIsPending so
         * another pass is triggered afterwards. mIsInitiating covers the background initial load.
         * When mIsCleared is set at entry, a pass reloads the persisted state and reports a
         * change.
         */
        private boolean mIsBusy = false;
        private boolean mIsPending = false;
        private boolean mIsInitiating = false;
        private boolean mIsCleared = false;

        public boolean startSyncIfNeeded(long gearSyncTimeStamp) {
            return changeHandlerInternal(gearSyncTimeStamp);
        }

        /**
         * loadHashMap never returns null (it yields an empty map on a missing key or a parse
         * error), so the result is true only when a nonzero sync time is stored.
         */
        private boolean loadCurrentContext() {
            SharedPreferences prefs = this.mContext.getSharedPreferences("contacts_birthday_preference", Context.MODE_PRIVATE);
            this.mHashMap = loadHashMap();
            this.mSyncTime = Long.valueOf(prefs.getLong("sync_time", 0L));
            return (this.mHashMap != null) && (this.mSyncTime.longValue() != 0L);
        }

        /**
         * This persists the new map and sync time and then makes them the current values.
         */
        private void setCurrentContext(HashMap<String, Integer> map, Long currentTimeStamp) {
            SharedPreferences prefs = this.mContext.getSharedPreferences("contacts_birthday_preference", Context.MODE_PRIVATE);
            saveHashMap(map);
            // commit writes synchronously, so the time is on disk before the in-memory fields
            // switch over.
            prefs.edit().putLong("sync_time", currentTimeStamp.longValue())
                    .commit();

            this.mHashMap = map;
            this.mSyncTime = currentTimeStamp;
        }

        /**
         * _id must stay at index 0: buildHashMap uses it as the row key and hashes only columns 1
         * onward.
         */
        private final String[] mProjectionMapForBig = {"_id", "data1", "data2", "data3", "display_name"};
        private HashMap<String, Integer> mHashMap = null;
        private Long mSyncTime = null;

        /**
         * A proposed next state. isDataChanged fills it and commits it at the start of a later
         * call whose timestamp is at or past mSyncTimeCandidate. The map's changes are written out
         * right away, but the saved state only advances on that later call.
         */
        private HashMap<String, Integer> mCandidateHashMap = null;
        private Long mSyncTimeCandidate = null;

        private SECCalendarFeatures mCalendarSecFeature;

        /**
         * The first call with no map starts the background load and returns true. Calls during the
         * load return true without work, and calls during a pass only set mIsPending and return
         * false. Otherwise the pass runs under the outer sLock, and the observer is fired again if
         * changes were found or another call arrived meanwhile, so syncing repeats until a pass
         * finds nothing new.
         */
        private boolean changeHandlerInternal(final long gearSyncTimeStamp) {
            boolean needToInit = (this.mHashMap == null) && (!this.mIsInitiating);
            boolean nowInitializing = this.mIsInitiating;
            boolean needToUpdate = false;
            boolean isClearedRequested = this.mIsCleared;

            if (needToInit) {
                initMapInBackground(gearSyncTimeStamp);
                needToUpdate = true;
            } else if (nowInitializing) {
                needToUpdate = true;
            } else if (this.mIsBusy) {
                this.mIsPending = true;
            } else if (this.mIsInitiating) {
                needToUpdate = true;
            } else {
                synchronized (ContactsBirthdaySyncAdapter.sLock) {
                    this.mIsBusy = true;
                    // A short pause after marking busy, before clearing pending and diffing.
                    SystemClock.sleep(2L);
                    this.mIsPending = false;

                    needToUpdate = isDataChanged(gearSyncTimeStamp);
                    this.mIsBusy = false;
                    if (isClearedRequested) {
                        this.mIsCleared = false;
                        // Rereads the persisted map and time, replacing whatever the pass just
                        // committed in memory.
                        loadCurrentContext();
                        needToUpdate = true;
                    }
                }
                if ((this.mIsPending || needToUpdate) &&
                        (ContactsBirthdaySyncAdapter.getInstanceWithNoContext().isObserverRegistered())) {
                    if (ContactsBirthdaySyncAdapter.getInstanceWithNoContext().isObserverRegistered()) {
                        ContactsBirthdaySyncAdapter.getInstanceWithNoContext().mRegisteredContentsObserver
                                .onChange(false);
                    }
                }
                return needToUpdate;
            }
            return needToUpdate;
        }


        /**
         * Takes both the method lock and the updator singleton's monitor (the same object here),
         * then loads on a new thread so the caller is not blocked. A timestamp of -1 skips loading
         * and only clears mIsInitiating and fires the observer again. If nothing usable is stored,
         * every event data id CalendarDBAccess reports is deleted, and an empty map is saved with
         * sync time 0.
         */
        private synchronized void initMapInBackground(final long gearSyncTimeStamp) {
            if ((this.mHashMap != null) || (this.mIsInitiating)) {
                return;
            }
            synchronized (sInstance) {
                if (this.mHashMap != null) {
                    return;
                }
                this.mIsInitiating = true;
                Thread thread = new Thread(new Runnable() {
                    public void run() {
                        try {
                            if ((gearSyncTimeStamp != -1L) &&
                                    (!ContactsCalendarUpdator.this.loadCurrentContext())) {
                                CalendarDBAccess.deleteToCalendarDB(
                                        ContactsCalendarUpdator.this.mContext,
                                        new ArrayList<String>(
                                                CalendarDBAccess.getEventDataIdSet(
                                                        ContactsCalendarUpdator.this.mContext,
                                                        null)));
                                HashMap<String, Integer> map = new HashMap<String, Integer>();
                                ContactsCalendarUpdator.this.setCurrentContext(map, 0L);
                            }
                        } catch (Exception e) {
                            // Any failure here disables further observer-driven syncs for the
                            // process.
                            ContactsCalendarUpdator.sIsDisabled = true;
                        }
                        // Clearing the flag and then firing onChange makes the change handler run
                        // again, now taking the diff branch if a map was loaded.
                        ContactsCalendarUpdator.this.mIsInitiating = false;
                        if (ContactsBirthdaySyncAdapter.getInstanceWithNoContext()
                                .isObserverRegistered()) {
                            ContactsBirthdaySyncAdapter.getInstanceWithNoContext().mRegisteredContentsObserver.onChange(false);
                        }
                    }
                });
                thread.start();
            }
        }

        /**
         * Diffs the contacts database against mHashMap and writes the differences to the calendar
         * in batches of at most 100 ids. The order is deletes, then updates, then inserts. Returns
         * true if any id was classified as changed and permissions were still held.
         */
        private synchronized boolean isDataChanged(long gearSyncTimeStamp) {
            boolean matched = false;
            // Example: a pass at T1 leaves candidate time T1. The next pass at T2 >= T1 first
            // commits that candidate, so rows are then queried from T1 onward.
            if ((this.mSyncTimeCandidate != null) && (this.mSyncTimeCandidate.longValue() <= gearSyncTimeStamp)) {
                setCurrentContext(new HashMap<String, Integer>(this.mCandidateHashMap), this.mSyncTimeCandidate);
            }

            // Starts the new candidate as a copy of the current map so the classification below
            // can edit it without touching mHashMap.
            HashMap<String, Integer> candidateMap = new HashMap<String, Integer>(
                    this.mHashMap.size());
            for (Map.Entry<String, Integer> entry : this.mHashMap.entrySet()) {
                candidateMap.put(entry.getKey(), entry.getValue());
            }

            this.mSyncTimeCandidate = Long.valueOf(gearSyncTimeStamp);
            this.mCandidateHashMap = candidateMap;

            HashSet<String> listRIds = getDataIdSet();
            HashMap<String, Integer> diffMap;
            try {
                // Only rows whose contact was updated at or after mSyncTime are hashed; if any
                // exception occurs, the candidate and all pending id lists are discarded and false
                // is returned.
                diffMap = buildHashMap(this.mSyncTime.longValue());
            } catch (Exception ex) {
                ex.printStackTrace();
                this.mCandidateHashMap = null;
                this.mSyncTimeCandidate = null;
                matched = false;
                this.mDeletedIds.clear();
                this.mInsertedIds.clear();
                this.mUpdatedIds.clear();
                return matched;
            }
            // Known ids that no longer appear among the current contact event ids are marked with
            // -1, which the loop below treats as deleted.
            for (String rId : this.mHashMap.keySet()) {
                if (!listRIds.contains(rId)) {
                    diffMap.put(rId, Integer.valueOf(-1));
                }
            }

            for (String rId : diffMap.keySet()) {
                Integer nHashCode = diffMap.get(rId);
                if (nHashCode.intValue() == -1) {
                    this.mDeletedIds.add(rId);
                    candidateMap.remove(rId);
                    matched = true;
                } else {
                    candidateMap.put(rId, nHashCode);
                    // A known id whose hash differs is an update; a known id with an equal hash
                    // produces no calendar work.
                    if ((this.mHashMap.containsKey(rId)) && (!this.mHashMap.get(rId).equals(nHashCode))) {
                        this.mUpdatedIds.add(rId);
                        matched = true;
                    } else if ((candidateMap.containsKey(rId)) && (!this.mHashMap.containsKey(rId))) {
                        this.mInsertedIds.add(rId);
                        matched = true;
                    }
                }
            }
            // Permissions may have been revoked during the queries; then the candidate and all
            // pending lists are dropped, so nothing is written.
            if (!ContactsBirthdaySyncAdapter.hasContactsPermissions(this.mContext)) {
                this.mCandidateHashMap = null;
                this.mSyncTimeCandidate = null;
                matched = false;
                this.mDeletedIds.clear();
                this.mInsertedIds.clear();
                this.mUpdatedIds.clear();
            }

            while (this.mDeletedIds.size() != 0) {
                // Example: 250 deleted ids give batches of 100, 100 and 50.
                int batchSize = Math.min(this.mDeletedIds.size(), 100);
                ArrayList<String> removeList = new ArrayList<String>(this.mDeletedIds.subList(0, batchSize));
                CalendarDBAccess.deleteToCalendarDB(this.mContext, removeList);
                this.mDeletedIds.removeAll(removeList);
                if (this.mDeletedIds.size() == 0) {
                    break;
                }

            }
            while (this.mUpdatedIds.size() != 0) {
                int batchSize = Math.min(this.mUpdatedIds.size(), 100);
                ArrayList<String> updateList = new ArrayList<String>(
                        this.mUpdatedIds.subList(0, batchSize));
                CalendarDBAccess.updateToCalendarDB(this.mContext, updateList, this.mCalendarSecFeature);
                this.mUpdatedIds.removeAll(updateList);
                if (this.mUpdatedIds.size() == 0) {
                    break;
                }
            }
            while (this.mInsertedIds.size() != 0) {
                int batchSize = Math.min(this.mInsertedIds.size(), 100);
                ArrayList<String> insertList = new ArrayList<String>(
                        this.mInsertedIds.subList(0, batchSize));
                CalendarDBAccess.insertToCalendarDB(this.mContext, insertList, this.mCalendarSecFeature);
                this.mInsertedIds.removeAll(insertList);
                if (this.mInsertedIds.size() == 0) {
                    break;
                }
            }
            // The caller clears mIsBusy as well after this returns.
            this.mIsBusy = false;
            return matched;
        }

        /**
         * Stores the map as one JSON object string in its own preferences file, separate from the
         * sync time.
         */
        private void saveHashMap(HashMap<String, Integer> inputMap) {
            SharedPreferences pSharedPref = this.mContext.getSharedPreferences("contacts_birthday_map", Context.MODE_PRIVATE);
            if (pSharedPref != null) {
                JSONObject jsonObject = new JSONObject(inputMap);
                String jsonString = jsonObject.toString();
                SharedPreferences.Editor editor = pSharedPref.edit();
                editor.remove("event_data_map").commit();
                editor.putString("event_data_map", jsonString);
                editor.commit();
            }
        }

        /**
         * Reverses saveHashMap. A missing key parses as an empty object, and if parsing or an
         * Integer cast fails, the entries read so far are returned.
         */
        private HashMap<String, Integer> loadHashMap() {
            HashMap<String, Integer> outputMap = new HashMap<String, Integer>();
            SharedPreferences pSharedPref = this.mContext.getSharedPreferences("contacts_birthday_map", Context.MODE_PRIVATE);
            if (pSharedPref != null) {
                try {
                    String jsonString = pSharedPref.getString("event_data_map", new JSONObject().toString());
                    JSONObject jsonObject = new JSONObject(jsonString);
                    Iterator<?> keysItr = jsonObject.keys();
                    while (keysItr.hasNext()) {
                        String key = (String) keysItr.next();
                        int value = ((Integer) jsonObject.get(key)).intValue();
                        if (outputMap == null) {
                            outputMap = new HashMap<String, Integer>();
                        }
                        outputMap.put(key, Integer.valueOf(value));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return outputMap;
        }

        /**
         * Returns two cursors, profile data first and then regular data, for contact event rows
         * whose contact was updated at or after the given time. Rows of deleted raw contacts and
         * of one excluded account type are left out. Both are sorted by _id so buildHashMap sees
         * each id's rows together.
         */
        private Cursor[] getDataCursor(long lasttimestamp) {
            Cursor[] cursors = {
                    mContext.getContentResolver().query(
                            Uri.parse("content://com.android.contacts/profile/data"),
                            this.mProjectionMapForBig,
                            "contact_last_updated_timestamp >= ? AND mimetype=?  AND  raw_contact_id in (select raw_contacts._id from raw_contacts join accounts on(accounts._id is raw_contacts.account_id) where deleted is 0 and account_type is not 'com.google')",
                            new String[]{
                                    String.valueOf(lasttimestamp), "vnd.android.cursor.item/contact_event"},
                            "_id"),
                    this.mContext.getContentResolver().query(
                            ContactsContract.Data.CONTENT_URI, this.mProjectionMapForBig,
                            "contact_"
                                    + "last_updated_timestamp" + " >= ?" + " AND " + "mimetype"
                                    + "=? "
                                    + " AND  raw_contact_id in (select raw_contacts._id from raw_contacts join accounts on(accounts._id is raw_contacts.account_id) where deleted is 0 and account_type is not 'com.google')",
                            new String[]{
                                    String.valueOf(lasttimestamp),
                                    "vnd.android.cursor.item/contact_event"},
                            "_id")};

            return cursors;
        }

        /**
         * Collects the ids of all current contact event rows from the profile and regular data
         * tables, using the same filters as getDataCursor but with no time bound. A null cursor is
         * skipped.
         */
        private HashSet<String> getDataIdSet() {
            Cursor[] c = {mContext.getContentResolver().query(
                    Uri.parse("content://com.android.contacts/profile/data"),
                    new String[]{"_id"},
                    "mimetype" + "=? AND  raw_contact_id in (select raw_contacts._id from raw_contacts join accounts on(accounts._id is raw_contacts.account_id) where deleted is 0 and account_type is not 'com.google')"
                    ,
                    new String[]{
                            "vnd.android.cursor.item/contact_event"},
                    null),
                    this.mContext.getContentResolver().query(
                            ContactsContract.Data.CONTENT_URI,
                            new String[]{"_id"},
                            "mimetype"
                                    + "=? AND  raw_contact_id in (select raw_contacts._id from raw_contacts join accounts on(accounts._id is raw_contacts.account_id) where deleted is 0 and account_type is not 'com.google')"
                            ,
                            new String[]{
                                    "vnd.android.cursor.item/contact_event"},
                            null)};

            HashSet<String> list = new HashSet<String>();
            if (c[0] != null) {
                while (c[0].moveToNext()) {
                    list.add(c[0].getString(0));
                }
                c[0].close();
                c[0] = null;
            }
            if (c[1] != null) {
                while (c[1].moveToNext()) {
                    list.add(c[1].getString(0));
                }
                c[1].close();
                c[1] = null;
            }
            return list;
        }

        /**
         * Builds an id-to-hash map for changed rows. Each new id starts from its hash in an
         * earlier cursor of this call, or else from the fixed seed 305419896, and every non-null
         * column after _id is folded in. An id's entry is stored when the next id begins, or when
         * the cursor runs out.
         */
        private HashMap<String, Integer> buildHashMap(long lastUpdatedTimestamp) {
            HashMap<String, Integer> map = new HashMap<String, Integer>();
            Cursor[] cs = getDataCursor(lastUpdatedTimestamp);
            for (int j = 0; j < cs.length; j++) {
                Cursor c = cs[j];
                // Rewinds to before the first row so the first moveToNext lands on row 0; an empty
                // cursor skips the loop entirely.
                c.moveToPosition(-1);
                int colLen = c.getColumnNames().length;
                int dataIdColumnIndex = c.getColumnIndex("_id");
                String prevRid = null;
                String rid = null;
                Integer hash = null;
                Integer prevHash = Integer.valueOf(0);
                while (c.getCount() != 0) {
                    int i = 0;
                    boolean isEnded = false;
                    boolean isNewRId = false;
                    try {
                        if (!c.moveToNext()) {
                            isEnded = true;
                        }
                        // Past the last row this read throws; that is caught and treated as the
                        // end, which stores the last id's hash.
                        rid = c.getString(dataIdColumnIndex);
                    } catch (Exception ex) {
                        isEnded = true;
                        ex.printStackTrace();
                    }

                    if (isEnded) {
                        map.put(prevRid, prevHash);
                        break;
                    }
                    if (!rid.equals(prevRid)) {
                        isNewRId = true;
                        // prevHash takes the finished hash of the id just completed, which is
                        // stored under prevRid after this row is folded.
                        prevHash = hash;
                        if (map.containsKey(rid)) {
                            hash = map.get(rid);
                        } else {
                            hash = Integer.valueOf(305419896);
                        }
                    }

                    // fold every non-null column of the row into the running hash
                    for (i = 1; i < colLen; i++) {
                        int hashcode = 0;
                        if (!c.isNull(i)) {
                            // Blobs are hashed through their Base64 text, so every column type
                            // contributes a string hashCode.
                            if (c.getType(i) != Cursor.FIELD_TYPE_BLOB) {
                                String ss = c.getString(i);
                                hashcode = ss.hashCode();
                                // Subtraction binds tighter than the shift, so the column hash is
                                // shifted left by (5 - hashcode), of which Java keeps the low five
                                // bits, and then XORed into the running hash.
                                hash = Integer.valueOf(hash.intValue() ^ hashcode << 5 - hashcode);
                            } else {
                                hashcode = Base64.encodeToString(
                                        c.getBlob(i), Base64.DEFAULT).hashCode();

                                hash = Integer.valueOf(hash.intValue() ^ hashcode << 5 - hashcode);
                            }
                        }
                    }
                    if ((isNewRId) && (prevRid != null)) {
                        map.put(prevRid, prevHash);
                    }
                    prevRid = rid;
                    prevHash = hash;
                }
                c.close();
            }
            return map;
        }

        /**
         * Filled by isDataChanged and emptied batch by batch as each batch is sent to
         * CalendarDBAccess.
         */
        private ArrayList<String> mInsertedIds = new ArrayList<String>();
        private ArrayList<String> mUpdatedIds = new ArrayList<String>();
        private ArrayList<String> mDeletedIds = new ArrayList<String>();

        /**
         * Double-checked creation under lock; as with the outer singleton, only the first Context
         * passed is kept.
         */
        public static ContactsCalendarUpdator getInstance(Context context) {
            if (sInstance == null) {
                synchronized (lock) {
                    if (sInstance == null) {
                        sInstance = new ContactsCalendarUpdator(context);
                    }
                }
            }
            return sInstance;
        }
    }
}
