/*
 * Copies the calendar provider's database files between its private databases directory and a
 * hidden folder on internal or external storage, and records each numbered backup in bookkeeping
 * tables. onStart turns the type extra of a start request into a Handler message. The handler runs
 * backup, restore, system-update backup or system-update restore on a new thread. Each worker
 * lists files with readfile, copies them in 1024-byte chunks, and ends by broadcasting a reply
 * intent. The workers keep the database handle, cursor and source and target files in shared
 * instance fields rather than locals.
 */
package com.android.providers.calendar.backup;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class BackupScheduleService extends Service {

	/**
	 * Reused by the workers and by each loop pass: every block assigns a fresh database here and
	 * closes it in its own finally.
	 */
	private SQLiteDatabase sqlDB;
	private Cursor cursor;

	String var_local_backup_name = null;
	String var_local_backup_remark = null;

	String LocalBackupFirstMail = null;// first mail address
	String LocalBackupSecondMail = null;// second mail address

	/**
	 * The caller's action extra; backupInfo and restoreInfo compare it with fixed strings to pick
	 * the action of their reply broadcast.
	 */
	String action = null;

	Intent intent_schedule_back = null;

	/**
	 * Backup number that restoreInfo matches against the id column of local_backup_file_record.
	 */
	int choice_schedule_next_id = 0;
	String choice_schedule_next_location = "";
	private String sdcard_type;

	private static final String TAG = "PK_BAKRESTORE";

	private File filefrom;
	private File fileto;

	static final String ACTION_LocalBackup_Schedule_First_BACK = "com.lenovo.bakrestore.backup.local.LocalBackup.Schedule.First.back";
	static final String ACTION_LocalBackup_Schedule_Second_BACK = "com.lenovo.bakrestore.backup.local.LocalBackup.Schedule.Second.back";
	static final String ACTION_LocalBackup_Schedule_QueryNum_BACK = "com.lenovo.bakrestore.backup.local.LocalBackup.Schedule.QueryNum.back";
	static final String ACTION_LocalRestore_Schedule_QueryNum_BACK = "com.lenovo.bakrestore.restore.local.LocalRestore.Schedule.QueryNum.back";
	static final String ACTION_LocalBackupStorage_BACK = "com.lenovo.bakrestore.backup.local.LocalBackupStorage.schedule.back";
	static final String ACTION_LocalBackupToRestoreOp_ScheduleBackup_BACK = "com.lenovo.bakrestore.backup.local.LocalBackupToRestoreOp.schedule.back";
	static final String ACTION_LocalBackupToRestoreOp_ScheduleRestore_BACK = "com.lenovo.bakrestore.restore.local.LocalBackupToRestoreOp.schedule.back";

	static final String ACTION_LocalRestoreOperate_Schedule_BACK = "com.lenovo.bakrestore.restore.local.LocalRestoreOp.schedule.back";
	protected static final int LOCAL_RESTORE_OPERATION = 0x108;
	protected static final int LOCAL_BACKUP_STORE = 0x109;

	static final String ACTION_SystemUpdateReceiver_SEND_ScheduleRestore = "com.lenovo.bakrestore.system.update.systemupdatereceiver.deliver.schedule.back";

	static final String ACTION_SystemUpdateReceiver_SEND_ScheduleBackup = "com.lenovo.bakrestore.system.update.systemupdatereceiver.send.schedule.back";

	private static final String[] PROJECTION = new String[] {
		"_id", // 0
		"file_key"
	};
	private static final String[] PROJECTION_FILE = new String[] {
		"_id",
		"id",
		"store_route",
		"file_modify_time"
	};
	protected static final int QUERY_SCHEDULE_SIZE_First = 0x110;
	protected static final int QUERY_SCHEDULE_NUMBERS = 0x111;
	protected static final int QUERY_SCHEDULE_SIZE_Second = 0x112;
	protected static final int ACTION_SystemUpdateReceiver_Backup = 0x113;
	protected static final int ACTION_SystemUpdateReceiver_Restore = 0x114;
	/**
	 * Scanned recursively by backupInfo, restoreInfo and systembackup, stored as store_route of
	 * the summary row, and used by isWithinDataDir as the only directory that restores may write
	 * into.
	 */
	private static final String fileRoute = "/data/data/com.android.providers.calendar/databases/";

	@Override
	public void onStart(Intent intent, int startId) {
		Log.i(TAG, "start BackupScheduleService");

		action = intent.getStringExtra("action");

		var_local_backup_name = intent.getStringExtra("bundle_backup_name");
		var_local_backup_remark = intent.getStringExtra("bundle_backup_remark");

		choice_schedule_next_id = intent.getIntExtra("choice_schedule_next_id",
				0);

		choice_schedule_next_location = intent
				.getStringExtra("choice_schedule_next_location");

		// Defaults to -1 when the extra is absent, which matches no case, so no worker starts.
		int type = intent.getIntExtra("type", -1);

		// Type 0 is local backup, 1 local restore, 2 system-update backup and 3 system-update
		// restore; each case only forwards the type as the message's what.
		switch (type) {

		case 0:
			Message backupMessage = new Message();
			backupMessage.what = type;
			mHandler.sendMessage(backupMessage);
			break;

		case 1:
			Message restoreMessage = new Message();
			restoreMessage.what = type;
			mHandler.sendMessage(restoreMessage);
			break;

		case 2:
			Message systemBackupMessage = new Message();
			systemBackupMessage.what = type;
			mHandler.sendMessage(systemBackupMessage);
			break;

		case 3:
			Message systemRestoreMessage = new Message();
			systemRestoreMessage.what = type;
			mHandler.sendMessage(systemRestoreMessage);
			break;
		}

		super.onStart(intent, startId);
	}

	/**
	 * Every message starts a fresh thread, so the file copying and database work run off the
	 * thread that delivers the message.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			// local backup thread
			case 0:
				new Thread() {
					public void run() {
						backupInfo();
					}
				}.start();
				break;
			// local restore thread
			case 1:
				new Thread() {
					public void run() {
						restoreInfo();
					}
				}.start();
				break;
			// system update backup
			case 2:
				Log.i(TAG, "start Thread2");
				new Thread() {
					public void run() {
						systembackup();
					}
				}.start();
				break;
			// system update restore
			case 3:
				Log.i(TAG, "start Thread3");
				new Thread() {
					public void run() {
						systemrestore();
					}
				}.start();
				break;

			default:
				break;
			}
		};

	};

	/**
	 * backup Schedule information
	 */
	private void backupInfo() {
		Log.i(TAG, "start backupInfo");
		ArrayList<String> schedule_file_path = new ArrayList<String>();

		try {
			// readfile appends into the list passed in and returns it, so if it throws, the list
			// still holds whatever was added before the failure.
			schedule_file_path = readfile(fileRoute, schedule_file_path);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
			e.printStackTrace();
		}

		// Total byte size of the source files, stored later as backup_size of the summary row.
		long romSchedule = 0;
		for (int i = 0; i < schedule_file_path.size(); i++) {
			File file = new File(schedule_file_path.get(i).toString());
			romSchedule += (int) file.length();
		}
		int nextid = 0;
		try {
			try {
				if (BackupScheduleReceiver.saveLocationFlag.equals("0"))
					sqlDB = CommonSQLiteOpenHelper.getDB(0);
				else
					sqlDB = CommonSQLiteOpenHelper.getDB(1);

				// An aggregate query returns one row even on an empty table, so the count check
				// passes; nextid + 1 becomes the new backup's number.
				String sql = "SELECT max(file_key) FROM local_backup_restore";
				cursor = sqlDB.rawQuery(sql, null);
				if (cursor != null && cursor.getCount() != 0) {
					cursor.moveToFirst(); // 移到第一条记录
					nextid = cursor.getInt(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} finally {
			if (sqlDB != null) {
				sqlDB.close();
			}
			if (cursor != null) {
				cursor.close();
			}
		}

		// Target root follows saveLocationFlag: "0" means internal storage, any other value
		// external.
		File sdcardPath = getLenovodataDirectory();
		boolean backupOk = true;
		for (int i = 0; i < schedule_file_path.size(); i++) {
			// The full source path is appended after the backup number, so with nextid 4 and
			// source /data/data/x/databases/a.db the copy lands at
			// <root>/.bakrestoredata/5/data/data/x/databases/a.db, keeping the original layout
			// under the number.
			fileto = new File(sdcardPath + "/.bakrestoredata" + "/"
					+ (nextid + 1) + schedule_file_path.get(i).toString());
			filefrom = new File(schedule_file_path.get(i).toString());
			Log.i(TAG, "filefrom = " + filefrom);
			Log.i(TAG, "fileto = " + getInnerSdcardDirectory()
					+ fileto.toString().substring(fileto.toString()
							.indexOf("/.lenovodata/")));
			try {
				// mkdirs builds the whole nested chain for the numbered copy.
				if (!fileto.getParentFile().exists())
					fileto.getParentFile().mkdirs();
				FileInputStream input = new FileInputStream(filefrom);
				FileOutputStream output = null;
				try {
					output = new FileOutputStream(fileto);
					byte buffer[] = new byte[1024];
					int bytesRead;
					Log.i(TAG, "start copy file");
					while ((bytesRead = input.read(buffer)) != -1) {
						output.write(buffer, 0, bytesRead); // 将内容写到新文件当中
						Log.i(TAG, "copy ...");
					}
					output.flush();
				} finally {
					input.close();
					if (output != null)
						output.close();
				}
				Log.i(TAG, "end copy file");

				// Times are stored as 14-digit year-to-second text, so they sort as strings.
				SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
				Calendar cd = Calendar.getInstance();
				cd.setTimeInMillis(fileto.lastModified());
				if (BackupScheduleReceiver.saveLocationFlag.equals("0")) {
					sqlDB = CommonSQLiteOpenHelper.getDB(0);
					sdcard_type = "inner";
				} else {
					sqlDB = CommonSQLiteOpenHelper.getDB(1);
					sdcard_type = "extra";
				}

				// One row per copied file; all rows of a run share id nextid + 1, which is how
				// restoreInfo later fetches the set.
				ContentValues values = new ContentValues();
				values.put("id", nextid + 1);
				values.put("backup_classify", "Schedule");
				values.put("where_store", 1);
				// Storage root plus everything from /.bakrestoredata/ onward, i.e. the absolute
				// path of the copy, which restoreInfo reads back.
				values.put(
						"store_route",
						getLenovodataDirectory()
								+ fileto.toString().substring(
										fileto.toString().indexOf(
												"/.bakrestoredata/")));
				values.put("backup_time", df.format(new Date()).toString());
				values.put("backup_size", fileto.length());
				values.put("backup_state", 1);
				values.put("file_modify_time", df.format(
						filefrom.lastModified()).toString());
				values.put("sdcard_type", sdcard_type);

				sqlDB.insert("local_backup_file_record", null, values);
			} catch (Exception ex) {
				ex.printStackTrace();
				// One failed file marks the whole backup failed, but later files are still copied
				// and recorded.
				backupOk = false;
			} finally {
				if (sqlDB != null) {
					sqlDB.close();
				}
			}
		}

		// The summary row is inserted only when every file copied; per-file rows already inserted
		// remain either way.
		try {
			if (BackupScheduleReceiver.saveLocationFlag.equals("0")) {
				sqlDB = CommonSQLiteOpenHelper.getDB(0);
				sdcard_type = "inner";
			} else {
				sqlDB = CommonSQLiteOpenHelper.getDB(1);
				sdcard_type = "extra";
			}

			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

			ContentValues values = new ContentValues();
			values.put("file_key", nextid + 1);
			values.put("backup_classify", "Schedule");
			values.put("backup_name", var_local_backup_name);
			values.put("where_store", 1);
			values.put("store_route", fileRoute);
			values.put("backup_time", sdf.format(new Date()).toString());
			values.put("backup_size", romSchedule);
			values.put("backup_state", 1);
			values.put("memo", var_local_backup_remark);
			values.put("sdcard_type", sdcard_type);

			if (backupOk)
				sqlDB.insert("local_backup_restore", null, values);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sqlDB != null) {
				sqlDB.close();
			}
		}
		// If action matches neither known value, an Intent with no action is broadcast.
		Intent intent_schedule_back = new Intent();
		if (action
				.equals("com.lenovo.bakrestore.backup.local.LocalBackupStorage.schedule")) {
			intent_schedule_back = new Intent(
					ACTION_LocalBackupStorage_BACK);
		} else if (action
				.equals("com.lenovo.bakrestore.backup.local.LocalBackupToRestoreOp.schedule")) {
			intent_schedule_back = new Intent(
					ACTION_LocalBackupToRestoreOp_ScheduleBackup_BACK);
		}

		intent_schedule_back.putExtra("module", "schedule");
		// Success is sent as the text "true" or "false", not as a boolean extra.
		intent_schedule_back.putExtra("backupScheduleSuccess", String.valueOf(backupOk));
		sendBroadcast(intent_schedule_back);
		Log.i(TAG, "stop backupInfo");
	}

	/**
	 * restore Schedule information
	 */
	private void restoreInfo() {
		Log.i(TAG, "start restoreInfo");
		ArrayList<String> current_schedule_file_path = new ArrayList<String>();

		try {
			current_schedule_file_path = readfile(
					fileRoute,
					current_schedule_file_path);
		} catch (Exception e) {
			e.printStackTrace();
		}

		boolean restoreOk = true;
		try {
			try {
				if (choice_schedule_next_location.equals("0"))
					sqlDB = CommonSQLiteOpenHelper.getDB(0);
				else
					sqlDB = CommonSQLiteOpenHelper.getDB(1);
				// Returns every Schedule file row of the chosen backup number.
				String sql = "SELECT _id, id, store_route FROM local_backup_file_record WHERE id = "
						+ choice_schedule_next_id
						+ " and  backup_classify ='Schedule' ";
				cursor = sqlDB.rawQuery(sql, null);

				if (cursor != null && cursor.getCount() != 0) {
					int number = cursor.getCount();
					// delete current files that are not part of the chosen backup
					for (int i = 0; i < current_schedule_file_path.size(); i++) {
						File file = new File(current_schedule_file_path.get(i)
								.toString());
						for (int row = 0; row < number; row++) {
							cursor.moveToPosition(row);
							int id = cursor.getInt(cursor
									.getColumnIndex("id"));
							// Counts the decimal digits of id: 123 becomes 12, then 1, giving 3,
							// so 39 characters are cut from store_route.
							int digits = 1;
							while (id > 9) {
								id = id / 10;
								digits++;
							}

							if (!(current_schedule_file_path.get(i).toString()
									.equals((cursor.getString(cursor
											.getColumnIndex("store_route")))
											.substring(36 + digits)))
									&& row == number - 1) {
								file.delete();
								break;
							} else if ((current_schedule_file_path.get(i)
									.toString().equals((cursor.getString(cursor
									.getColumnIndex("store_route"))).substring(
									36 + digits)))) {
								break;
							}

						}
					}

					for (int i = 0; i < number; i++) {
						cursor.moveToPosition(i);
						int id = cursor.getInt(cursor.getColumnIndex("id"));
						int digits = 1;
						while (id > 9) {
							id = id / 10;
							digits++;
						}
						String storeRoute = cursor.getString(cursor
								.getColumnIndex("store_route"));
						filefrom = new File(storeRoute);
						// Target is /data/data/ plus the text after the first /data/data/ in
						// store_route, so <root>/.bakrestoredata/5/data/data/x/databases/a.db goes
						// back to /data/data/x/databases/a.db.
						fileto = new File("/data/data/"
								+ (cursor.getString(cursor
										.getColumnIndex("store_route")))
										.split("/data/data/")[1]);

						Log.i(TAG, "fileto = " + fileto);
						Log.i(TAG, "filefrom = " + filefrom);
						// A target that resolves outside the databases directory is skipped
						// without marking the restore failed.
						if (!isWithinDataDir(fileto)) {
							Log.w(TAG, "skip restore target outside " + fileRoute);
							continue;
						}
						try {
							if (!fileto.getParentFile().exists())
								fileto.getParentFile().mkdirs();
							FileInputStream input = new FileInputStream(filefrom);
							FileOutputStream output = null;
							try {
								output = new FileOutputStream(fileto);
								byte buffer[] = new byte[1024];
								int bytesRead;
								while ((bytesRead = input.read(buffer)) != -1) {
									output.write(buffer, 0, bytesRead); // 将内容写到新文件当中
								}
								output.flush();
							} finally {
								input.close();
								if (output != null)
									output.close();
							}
							SimpleDateFormat df = new SimpleDateFormat(
									"yyyyMMddHHmmss");
							// The restored file's modification time is set to now and written back
							// as file_modify_time of the record it came from.
							fileto.setLastModified(System.currentTimeMillis());
							ContentValues modifyTimeValues = new ContentValues();
							modifyTimeValues.put("file_modify_time", df.format(
									fileto.lastModified()).toString());
							// A separate handle is opened and closed for the update, so sqlDB,
							// which backs the cursor being iterated, stays open until the outer
							// finally.
							SQLiteDatabase db;
							if (choice_schedule_next_location.equals("0"))
								db = CommonSQLiteOpenHelper.getDB(0);
							else
								db = CommonSQLiteOpenHelper.getDB(1);
							try {
								db.update(
										"local_backup_file_record",
										modifyTimeValues,
										"_id = "
												+ cursor.getInt(cursor
														.getColumnIndex("_id")),
										null);
							} catch (Exception e) {
								e.printStackTrace();
							} finally {
								if (db != null) {
									db.close();
								}
							}
						} catch (Exception ex) {
							ex.printStackTrace();
							// A failed copy or update marks the restore failed, yet the remaining
							// records are still restored.
							restoreOk = false;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				restoreOk = false;
			}
		} finally {
			if (sqlDB != null) {
				sqlDB.close();
			}
			if (cursor != null) {
				cursor.close();
			}

		}

		Intent intent_schedule_back = new Intent();

		if (action
				.equals("com.lenovo.bakrestore.restore.local.LocalRestoreOp.schedule")) {
			intent_schedule_back = new Intent(
					ACTION_LocalRestoreOperate_Schedule_BACK);
		} else if (action
				.equals("com.lenovo.bakrestore.restore.local.LocalBackupToRestoreOp.schedule")) {
			intent_schedule_back = new Intent(
					ACTION_LocalBackupToRestoreOp_ScheduleRestore_BACK);
		}

		// Restore replies use the extras moduleDone and restoreScheduleSuccess, unlike backup's
		// module and backupScheduleSuccess.
		intent_schedule_back.putExtra("moduleDone", "schedule");
		intent_schedule_back.putExtra("restoreScheduleSuccess", String.valueOf(restoreOk));
		sendBroadcast(intent_schedule_back);

	}

	/**
	 * Copies the databases tree into a fixed systemschedule folder with no backup number and no
	 * table records, so files with the same path are overwritten on each run; failures are only
	 * logged.
	 */
	private void systembackup() {

		Log.i(TAG, "start systembackup");
		ArrayList<String> current_schedule_file_path = new ArrayList<String>();

		try {
			current_schedule_file_path = readfile(
					fileRoute, current_schedule_file_path);
		} catch (Exception e) {
			e.printStackTrace();
		}
		File sdcardPath = getLenovodataDirectory();
		for (int i = 0; i < current_schedule_file_path.size(); i++) {

			fileto = new File(sdcardPath + "/.bakrestoredata/systemschedule/"
					+ current_schedule_file_path.get(i).toString());

			filefrom = new File(current_schedule_file_path.get(i).toString());

			try {
				if (!fileto.getParentFile().exists())
					fileto.getParentFile().mkdirs();
				FileInputStream input = new FileInputStream(filefrom);
				FileOutputStream output = null;
				try {
					output = new FileOutputStream(fileto);
					byte buffer[] = new byte[1024];
					int bytesRead;
					while ((bytesRead = input.read(buffer)) != -1) {
						output.write(buffer, 0, bytesRead); // 将内容写到新文件当中
					}
					output.flush();
				} finally {
					input.close();
					if (output != null)
						output.close();
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		Intent intent_schedule_back = new Intent(
				ACTION_SystemUpdateReceiver_SEND_ScheduleBackup);
		// The reply carries "true" whatever happened to the individual copies.
		intent_schedule_back.putExtra("scheduleBack", "true");
		sendBroadcast(intent_schedule_back);
	}

	/**
	 * Reverses systembackup: lists the systemschedule folder on the selected card and writes each
	 * file back, with the same unconditional "true" reply.
	 */
	private void systemrestore() {
		Log.i(TAG, "start systemrestore");
		File sdcardPath = getLenovodataDirectory();
		ArrayList<String> current_schedule_file_path = new ArrayList<String>();
		try {
			current_schedule_file_path = readfile(sdcardPath
					+ "/.bakrestoredata/systemschedule/",
					current_schedule_file_path);
		} catch (Exception e) {
			e.printStackTrace();
		}

		for (int i = 0; i < current_schedule_file_path.size(); i++) {

			filefrom = new File(current_schedule_file_path.get(i).toString());

			// The target is the source path with its first 50 characters dropped; it is written
			// only if it resolves inside the databases directory.
			fileto = new File(current_schedule_file_path.get(i).toString()
					.substring(50));

			if (!isWithinDataDir(fileto)) {
				Log.w(TAG, "skip restore target outside " + fileRoute);
				continue;
			}

			try {
				if (!fileto.getParentFile().exists())
					fileto.getParentFile().mkdirs();
				FileInputStream input = new FileInputStream(filefrom);
				FileOutputStream output = null;
				try {
					output = new FileOutputStream(fileto);
					byte buffer[] = new byte[1024];
					int bytesRead;
					while ((bytesRead = input.read(buffer)) != -1) {
						output.write(buffer, 0, bytesRead); // 将内容写到新文件当中
					}
					output.flush();
				} finally {
					input.close();
					if (output != null)
						output.close();
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		Intent intent_schedule_back = new Intent(
				ACTION_SystemUpdateReceiver_SEND_ScheduleRestore);
		intent_schedule_back.putExtra("scheduleBack", "true");
		sendBroadcast(intent_schedule_back);

	}

	/**
	 * Depth-first walk that adds the absolute path of each non-directory to schedulelist and
	 * returns that same list. A path that is not a directory, including one that does not exist,
	 * is added as it stands, and subfolders are walked by recursion.
	 */
	public ArrayList<String> readfile(String filepath,
			ArrayList<String> schedulelist) throws FileNotFoundException,
			IOException {
		try {

			File file = new File(filepath);
			if (!file.isDirectory()) {
				schedulelist.add(file.getAbsolutePath());
			} else if (file.isDirectory()) {
				String[] filelist = file.list();
				for (int i = 0; i < filelist.length; i++) {
					File readfile = new File(filepath + "/" + filelist[i]);
					if (!readfile.isDirectory()) {
						schedulelist.add(readfile.getAbsolutePath());
					} else if (readfile.isDirectory()) { // 如果是文件夹
						readfile(filepath + "/" + filelist[i], schedulelist);
					}
				}

			}

		} catch (FileNotFoundException e) {

			Log.d(TAG, "readfile() Exception:" + e.getMessage());

		}
		return schedulelist;
	}

	/**
	 * Compares canonical paths, so .. segments and symbolic links are resolved first. The
	 * separator appended to the base makes the databases directory itself and a sibling such as
	 * databases2 fail the test, and any IOException counts as outside.
	 */
	private static boolean isWithinDataDir(File target) {
		try {
			String base = new File(fileRoute).getCanonicalPath() + File.separator;
			return target.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Called through reflection; if the method is missing or throws, the text "exception" is
	 * returned instead of a storage state.
	 */
	public static String getInnerSdcardState() {
		String state;
		try {
			Class<Environment> environmentClass = Environment.class;
			Method method = environmentClass.getMethod("getExternalStorageState",
					new Class<?>[0]);
			state = (String) method.invoke(null, new Object[0]);
		} catch (Exception e) {
			state = "exception";
		}

		return state;
	}

	/**
	 * Same pattern for getExternalStorageStateExtraSd; if Environment lacks that method,
	 * "exception" is returned.
	 */
	public static String getExtraSdcardState() {
		String state;
		try {
			Class<Environment> environmentClass = Environment.class;
			Method method = environmentClass.getMethod("getExternalStorageStateExtraSd",
					new Class<?>[0]);
			state = (String) method.invoke(null, new Object[0]);
		} catch (Exception e) {
			state = "exception";
		}

		return state;
	}

	/**
	 * Returns null when the reflective lookup or call fails.
	 */
	public static File getInnerSdcardDirectory() {
		File file = null;
		try {
			Class<Environment> environmentClass = Environment.class;
			Method method = environmentClass.getMethod("getExternalStorageDirectory",
					new Class<?>[0]);
			file = (File) method.invoke(null, new Object[0]);
		} catch (Exception e) {

		}

		return file;
	}

	public static File getExtraSdcardDirectory() {
		File file = null;
		try {
			Class<Environment> environmentClass = Environment.class;
			Method method = environmentClass.getMethod(
					"getExternalStorageDirectoryExtraSd", new Class<?>[0]);
			file = (File) method.invoke(null, new Object[0]);
		} catch (Exception e) {

		}

		return file;
	}

	/**
	 * Reports mounted if either card is mounted; otherwise the inner card's state is returned,
	 * even when the extra card is in a different state.
	 */
	public static String getExternalStorageState() {
		if (getInnerSdcardState().equals(Environment.MEDIA_MOUNTED)
				|| getExtraSdcardState().equals(Environment.MEDIA_MOUNTED))
			return Environment.MEDIA_MOUNTED;
		else
			return getInnerSdcardState();
	}

	/**
	 * Prefers the extra card whenever it reports mounted.
	 */
	public static File getExternalStorageDirectory() {
		if (getExtraSdcardState().equals(Environment.MEDIA_MOUNTED))
			return getExtraSdcardDirectory();
		else
			return getInnerSdcardDirectory();
	}

	/**
	 * Picks the card from saveLocationFlag ("0" inner, else extra) and creates the hidden folder
	 * with mkdir, which creates only the last path level.
	 */
	public static File getLenovodataDirectory() {
		File lenovoDir = new File(((BackupScheduleReceiver.saveLocationFlag
				.equals("0")) ? getInnerSdcardDirectory()
				: getExtraSdcardDirectory())
				+ "/.lenovodata/");
		if (!lenovoDir.exists())
			lenovoDir.mkdir();
		return lenovoDir;
	}

	/**
	 * Same as the previous method, but the card comes from choice: 0 selects inner, any other
	 * value extra.
	 */
	public static File getRestoreDirectory(int choice) {
		File lenovoDir = new File(((choice == 0) ? getInnerSdcardDirectory()
				: getExtraSdcardDirectory())
				+ "/.lenovodata/");
		if (!lenovoDir.exists())
			lenovoDir.mkdir();
		return lenovoDir;
	}

}
