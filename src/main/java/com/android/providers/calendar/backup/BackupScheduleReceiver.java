/*
 * Handles calendar backup and restore broadcasts, either by starting BackupScheduleService or by
 * measuring the provider's database files and sending the result back as a broadcast. onReceive
 * copies the bundle extras and the action into fields, then a short-lived thread maps the action
 * string to a message code and posts it to myMessageHandler. The handler reads those same fields,
 * so each message depends on the values stored by the onReceive call that posted it. For count
 * queries it also counts 'Schedule' rows in the backup record database on the internal card, and
 * on the extra card when extraSdFlag is "true".
 */
package com.android.providers.calendar.backup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

/**
 * One instance carries state from onReceive to handleMessage through its fields rather than
 * through the message, which holds only a code in what.
 */
public class BackupScheduleReceiver extends BroadcastReceiver {
	private static final String[] PROJECTION = new String[]{
        LocalBackupRestoreTable.LocalBackupRestoreColumns._ID,
        LocalBackupRestoreTable.LocalBackupRestoreColumns.FILE_KEY
	};
	
	private static final String[] PROJECTION_FILE = new String[]{
        LocalFileRecordTable.LocalFileRecordColumns._ID,
        LocalFileRecordTable.LocalFileRecordColumns.ID,
        LocalFileRecordTable.LocalFileRecordColumns.STORE_ROUTE,
        LocalFileRecordTable.LocalFileRecordColumns.FILE_MODIFY_TIME
	};
	
	/**
	 * readfile appends to schedulelist and returns it, and recursive calls share it, so files in
	 * nested directories all land in this one list.
	 */
	ArrayList<String> schedulelist = new ArrayList<String>();
	/**
	 * Replaced with the list that readfile returns before each size or count query, as long as
	 * readfile does not throw.
	 */
	ArrayList<String> schedule_file_path = new ArrayList<String>();
	
	private static final String TAG = "PK_BAKRESTORE";
	/**
	 * The directory whose files' lengths are summed into romSchedule.
	 */
	private static final String fileRoute = "/data/data/com.android.providers.calendar/databases/";
	
	/**
	 * Static, so every instance sees the values from the most recent bundle; saveLocationFlag is
	 * the bundle's int turned into text.
	 */
	public static String saveLocationFlag;
	/**
	 * Compared with "true" to decide whether the extra card's record database is also counted.
	 */
	public static String extraSdFlag;
	    
	private Cursor innerCur;
	private Cursor extraCur;
	private SQLiteDatabase innerDB;
	private SQLiteDatabase extraDB;
	private File filefrom;
	private File fileto;
	
	String var_local_backup_name = null;
	String var_local_backup_remark = null;
	String LocalBackupFirstMail = null;
	String LocalBackupSecondMail = null;
	
	/**
	 * Running byte total of the measured file lengths, sent back as the "romSchedule" extra.
	 */
	long romSchedule = 0;
	
	/**
	 * Reply actions broadcast by the size and count queries in handleMessage.
	 */
	static final String ACTION_LocalBackup_Schedule_QueryNum_BACK = 
	        "com.lenovo.bakrestore.backup.local.LocalBackup.Schedule.QueryNum.back";
	static final String ACTION_LocalBackupStorage_BACK = 
	        "com.lenovo.bakrestore.backup.local.LocalBackupStorage.schedule.back";
	static final String ACTION_LocalBackupToRestoreOp_ScheduleBackup_BACK = 
	        "com.lenovo.bakrestore.backup.local.LocalBackupToRestoreOp.schedule.back";
	static final String ACTION_LocalBackupToRestoreOp_ScheduleRestore_BACK = 
	        "com.lenovo.bakrestore.restore.local.LocalBackupToRestoreOp.schedule.back";
	static final String ACTION_LocalRestoreOperate_Schedule_BACK = 
	        "com.lenovo.bakrestore.restore.local.LocalRestoreOp.schedule.back";
	static final String ACTION_LocalRestore_Schedule_QueryNum_BACK = 
	        "com.lenovo.bakrestore.restore.local.LocalRestore.Schedule.QueryNum.back";
	static final String ACTION_SystemUpdateReceiver_SEND_ScheduleBackup = 
	        "com.lenovo.bakrestore.system.update.systemupdatereceiver.send.schedule.back";
	static final String ACTION_SystemUpdateReceiver_SEND_ScheduleRestore = 
	        "com.lenovo.bakrestore.system.update.systemupdatereceiver.deliver.schedule.back";
	
    static final String ACTION_LocalBackup_Schedule_First_BACK = 
            "com.lenovo.bakrestore.backup.local.LocalBackup.Schedule.First.back";
    static final String ACTION_LocalBackup_Schedule_Second_BACK = 
            "com.lenovo.bakrestore.backup.local.LocalBackup.Schedule.Second.back";
    
    /**
     * Message codes the worker thread posts to myMessageHandler, one per group of incoming
     * actions.
     */
    protected static final int LOCAL_RESTORE_OPERATION = 264;
    protected static final int LOCAL_BACKUP_STORE= 265;
	protected static final int ACTION_SystemUpdateReceiver_Backup= 275;
	protected static final int ACTION_SystemUpdateReceiver_Restore= 276;

	protected static final int QUERY_SCHEDULE_SIZE_First= 272;
	protected static final int QUERY_SCHEDULE_SIZE_Second= 274;
	protected static final int QUERY_SCHEDULE_NUMBERS= 273;
	
	/**
	 * Set only by the size queries; the count query builds a local intent of the same name.
	 */
	Intent intent_schedule_back= null;
	String action= null;
	Context localContext=null;
	/**
	 * Forwarded only with restore requests (type 1).
	 */
	int choice_schedule_next_id = 0;
    String choice_schedule_next_location = "";
	
	@Override
	public void onReceive(Context context, Intent intent) {
	    Log.i(TAG,"start BackupScheduleReceiver");
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
		    var_local_backup_name = bundle.getString("bundle_backup_name");
		    var_local_backup_remark = bundle.getString("bundle_backup_remark");
		    choice_schedule_next_id = bundle.getInt("choice_schedule_next_id");
	        choice_schedule_next_location = bundle.getString("choice_schedule_next_location");
	        // Bundle.getInt returns 0 for a missing key, so the flag then becomes "0".
	        saveLocationFlag = String.valueOf(bundle.getInt("saveLocationFlag"));
	        extraSdFlag = bundle.getString("extraSdFlag");
		}
        localContext = context;
		action = intent.getAction();
		Log.i(TAG,"action = " + action);

		// Dispatch the action to the handler as a message
		 new Thread(new Runnable() {
			@Override
			public void run() {
				Log.d("janedoe","BackupScheduleReceiver");
				if (action.equals("com.lenovo.bakrestore.backup.local.LocalBackup.Schedule.QueryNum") 
						|| action.equals("com.lenovo.bakrestore.restore.local.LocalRestore.Schedule.QueryNum")) {
					Message msg = new Message();
					msg.what = QUERY_SCHEDULE_NUMBERS;
					myMessageHandler.sendMessage(msg);
	            } else if(action.equals("com.lenovo.bakrestore.backup.local.LocalBackup.First.Schedule")){
					Message msg = new Message();
					msg.what = QUERY_SCHEDULE_SIZE_First;
					myMessageHandler.sendMessage(msg);
	            } else if(action.equals("com.lenovo.bakrestore.backup.local.LocalBackup.Second.Schedule")){
					Message msg = new Message();
					msg.what = QUERY_SCHEDULE_SIZE_Second;
					myMessageHandler.sendMessage(msg);
			} else if (action.equals("com.lenovo.bakrestore.backup.local.LocalBackupStorage.schedule") 
						|| action.equals("com.lenovo.bakrestore.backup.local.LocalBackupToRestoreOp.schedule") 
					 ) {
					Message msg = new Message();
					msg.what = LOCAL_BACKUP_STORE;
					myMessageHandler.sendMessage(msg);
			} else if (action.equals("com.lenovo.bakrestore.restore.local.LocalRestoreOp.schedule") 
					 || action.equals("com.lenovo.bakrestore.restore.local.LocalBackupToRestoreOp.schedule")) {
					Message msg = new Message();
					msg.what = LOCAL_RESTORE_OPERATION;
					myMessageHandler.sendMessage(msg);
			} else if (action.equals("com.lenovo.bakrestore.system.update.systemupdatereceiver.forbackup")) {
				Message msg = new Message();
				msg.what = ACTION_SystemUpdateReceiver_Backup;
				myMessageHandler.sendMessage(msg);
			} else if (action.equals("com.lenovo.bakrestore.system.update.systemupdatereceiver.forrestore")) {
				Message msg = new Message();
				msg.what = ACTION_SystemUpdateReceiver_Restore;
				myMessageHandler.sendMessage(msg);
			}
			}
		}).start();
	}

        /**
         * Built with the no-argument Handler constructor, so it is bound to the looper of the
         * thread that creates the receiver, and handleMessage runs there rather than on the worker
         * thread.
         */
        Handler myMessageHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case LOCAL_RESTORE_OPERATION:
                    Log.i(TAG, "start LOCAL_RESTORE_OPERATION");
				    Intent restoreIntent=new Intent(localContext,BackupScheduleService.class);
		            // Type 1 marks a restore, and only this request carries the next id and
		            // location.
		            restoreIntent.putExtra("type", 1);
		            restoreIntent.putExtra("action", action);
			        restoreIntent.putExtra("bundle_backup_name", var_local_backup_name);
			        restoreIntent.putExtra("bundle_backup_remark", var_local_backup_remark);
			        restoreIntent.putExtra("choice_schedule_next_id", choice_schedule_next_id);
			        restoreIntent.putExtra("choice_schedule_next_location", choice_schedule_next_location);
			        localContext.startService(restoreIntent); 
					break;
				case LOCAL_BACKUP_STORE:
                    Log.i(TAG, "start LOCAL_BACKUP_STORE");
				    Intent backupIntent=new Intent(localContext,BackupScheduleService.class);
		            // Type 0 marks a backup and carries only the name and remark.
		            backupIntent.putExtra("type", 0);
		            backupIntent.putExtra("action", action);
			        backupIntent.putExtra("bundle_backup_name", var_local_backup_name);
			        backupIntent.putExtra("bundle_backup_remark", var_local_backup_remark);
			        localContext.startService(backupIntent);
					break;
				case ACTION_SystemUpdateReceiver_Backup:
					Log.i(TAG, "start ACTION_SystemUpdateReceiver_Backup");
			        Intent systemBackupIntent=new Intent(localContext,BackupScheduleService.class);
			        // Types 2 and 3 are for the system update actions and carry just the action
			        // string.
			        systemBackupIntent.putExtra("type", 2);
			        systemBackupIntent.putExtra("action", action);
			        localContext.startService(systemBackupIntent);
					break;
				case ACTION_SystemUpdateReceiver_Restore:
					Log.i(TAG, "start ACTION_SystemUpdateReceiver_Restore");
			        Intent systemRestoreIntent=new Intent(localContext,BackupScheduleService.class);
			        systemRestoreIntent.putExtra("type", 3);
			        systemRestoreIntent.putExtra("action", action);
			        localContext.startService(systemRestoreIntent);
					break;
				case QUERY_SCHEDULE_SIZE_Second:
					try {
						// If readfile throws, the stack trace is printed and the previous
						// schedule_file_path is measured instead.
						schedule_file_path = readfile(fileRoute);
					} catch (Exception e) {
						e.printStackTrace();
					}
					for (int i = 0; i < schedule_file_path.size(); i++) {
					    File file = new File(schedule_file_path.get(i).toString());
					    // Each length is cast to int before being added to the long total, so a
					    // single file over Integer.MAX_VALUE bytes would wrap.
					    romSchedule =  romSchedule + (int)file.length();
					}
	                // Same measurement as the First case; only the reply action differs.
	                intent_schedule_back= new Intent(ACTION_LocalBackup_Schedule_Second_BACK);
		            intent_schedule_back.putExtra("romSchedule", romSchedule);
		            localContext.sendBroadcast(intent_schedule_back);
				    break;

				case QUERY_SCHEDULE_SIZE_First:
					try {
						schedule_file_path = readfile(fileRoute);
					} catch (Exception e) {
						e.printStackTrace();
					}
					for (int i = 0; i < schedule_file_path.size(); i++) {
					    File file = new File(schedule_file_path.get(i).toString());
					    romSchedule =  romSchedule + (int)file.length();
					}
	                intent_schedule_back= new Intent(ACTION_LocalBackup_Schedule_First_BACK);
		            intent_schedule_back.putExtra("romSchedule", romSchedule);
		            localContext.sendBroadcast(intent_schedule_back);
				    break;

				case QUERY_SCHEDULE_NUMBERS: 
					try {
						schedule_file_path = readfile(fileRoute);
					} catch (Exception e) {
						e.printStackTrace();
					}
                    // Example: 3 'Schedule' rows on the internal card and 2 on the extra card with
                    // extraSdFlag "true" give numSchedule 5.
                    int numSchedule = 0;
                    int size = schedule_file_path.size();
					for (int i =0; i < size; i++) {
					    File file = new File(schedule_file_path.get(i).toString());
					    romSchedule =  romSchedule + (int)file.length();
					}
					
					// No calendar events means nothing to back up
					Uri uri = Uri.parse("content://com.android.calendar/events");
	                // An events table with no rows forces romSchedule to 0, so a size is reported
	                // only when there are events; a null cursor leaves the summed size unchanged.
	                Cursor events = localContext.getContentResolver().query(uri,null, null, null, null);
	                if (null != events) {
	                	if (events.getCount() == 0) {
							romSchedule = 0;
						}
				        events.close();
	                }
	                
					// Sent as fixed values: -1 for the restore reply and false for
					// isScheduleLatest.
					int scheduleNoRestoreSymbol = -1;
					boolean isLatest = false;
					try {
					    // Index 0 opens, or creates, the record database at the internal card
					    // path.
					    innerDB = CommonSQLiteOpenHelper.getDB(0);
					    innerCur = innerDB.rawQuery(
					            "SELECT * FROM " + CommonSQLiteOpenHelper.RESTORE_TABLE_NAME +
	                            " WHERE " + LocalBackupRestoreTable.LocalBackupRestoreColumns.BACKUP_CLASSIFY +
	                                " ='Schedule' ", null);
	                    // Only the row count is used; moveToFirst does not change it.
	                    if(innerCur != null && innerCur.getCount() != 0){
	                        innerCur.moveToFirst();
	                        numSchedule += innerCur.getCount();
	                    }
	                    // The extra card is queried only when the flag string is exactly "true".
	                    if(extraSdFlag.equals("true")){
	                        extraDB = CommonSQLiteOpenHelper.getDB(1);
	                        extraCur = extraDB.rawQuery(
	                                "SELECT * FROM " + CommonSQLiteOpenHelper.RESTORE_TABLE_NAME +
	                                    " WHERE " + LocalBackupRestoreTable.LocalBackupRestoreColumns.BACKUP_CLASSIFY +
	                                        " ='Schedule' ", null);
	                        if(extraCur != null && extraCur.getCount() != 0){
	                            extraCur.moveToFirst();
	                            numSchedule += extraCur.getCount();
	                        }
	                    }
					} catch (Exception e) {
						e.printStackTrace();
					}finally{
					    if(innerCur != null){
					        innerCur.close();
					    }
					    if(extraCur != null){
					        extraCur.close();
					    }
					    if(innerDB != null){
					        innerDB.close();
					    }
                        if(extraDB != null){
                            extraDB.close();
                        }
					}
					// If the action matches neither query action, the reply is broadcast from an
					// intent with no action.
					Intent intent_schedule_back=new Intent();
					if(action.equals("com.lenovo.bakrestore.backup.local.LocalBackup.Schedule.QueryNum")){
						intent_schedule_back=new Intent(ACTION_LocalBackup_Schedule_QueryNum_BACK);
					}else if(action.equals("com.lenovo.bakrestore.restore.local.LocalRestore.Schedule.QueryNum")){
						intent_schedule_back= new Intent(ACTION_LocalRestore_Schedule_QueryNum_BACK);
						// Only the restore reply carries scheduleNoRestoreSymbol.
						intent_schedule_back.putExtra("scheduleNoRestoreSymbol", scheduleNoRestoreSymbol);
					}
					intent_schedule_back.putExtra("numSchedule", numSchedule);
					intent_schedule_back.putExtra("scheduleBack", "true");
					intent_schedule_back.putExtra("isScheduleLatest", isLatest);
					intent_schedule_back.putExtra("romSchedule", romSchedule);
					localContext.sendBroadcast(intent_schedule_back);
					break;

				default:
					break;
				}
				super.handleMessage(msg);
			}
		};	
	
		
		// Collects the paths of all files under filepath, recursively
		public ArrayList<String> readfile(String filepath)
				   throws FileNotFoundException, IOException { 
                // Example: for "/d" holding file x and directory s that holds y, x is added, then
                // the recursive call adds s/y; its return value is ignored because it fills the
                // same list.
                try { 
                    File file = new File(filepath); 
                    // A path that is not a directory, including one that does not exist, is added
                    // as a single entry.
                    if (!file.isDirectory()) { 
                        schedulelist.add(file.getAbsolutePath());
                    } else if (file.isDirectory()) { 
                        String[] filelist = file.list(); 
                        for (int i = 0; i < filelist.length; i++) { 
                            File readfile = new File(filepath + "/" + filelist[i]); 
                            if (!readfile.isDirectory()) { 
                                    schedulelist.add(readfile.getAbsolutePath());
                            } else if (readfile.isDirectory()) { 
                                    readfile(filepath + "/" + filelist[i]); 
                            } 
                        } 
                    } 
                } catch (FileNotFoundException e) { 
                	Log.d(TAG, "readfile() Exception:" + e.getMessage());
                    }
                // Returns the shared list, which already holds entries from any earlier calls on
                // this instance.
                return schedulelist; 
        }
		
}
