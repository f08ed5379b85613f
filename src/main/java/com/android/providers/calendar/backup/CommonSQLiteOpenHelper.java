/*
 * Locates the backup record database "localbakrestore.db" at one of two fixed card paths and opens
 * it straight from the file. getDB works without a helper instance or a Context, and its callers
 * are responsible for closing what it returns.
 */
package com.android.providers.calendar.backup;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

public class CommonSQLiteOpenHelper extends SQLiteOpenHelper {

    public static final String RESTORE_TABLE_NAME = "local_backup_restore";
    public static final String FILE_TABLE_NAME = "local_backup_file_record";
    
    private static final String DATABASE_NAME = "localbakrestore.db";
    private static final int VERSION = 1;

    /**
     * The extra card path is this same path with an extra_sd directory inserted under sdcard.
     */
    private static File innerDBFile = new File("/mnt" + "/" + "sdcard"
                                                         + "/" + ".lenovodata"
                                                         + "/" + ".bakrestoredata"
                                                         + "/" + DATABASE_NAME);
    private static File extraDBFile = new File("/mnt" + "/" + "sdcard"
                                                    + "/" + "extra_sd"
                                                    + "/" + ".lenovodata"
                                                    + "/" + ".bakrestoredata"
                                                    + "/" + DATABASE_NAME);
        
    /**
     * The constructor, onCreate and onUpgrade do no work, so table creation and schema changes are
     * not handled here.
     */
    public CommonSQLiteOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


    // Opens the database on the internal card, or on the extra card when saveLocationFlag is 1
    public static SQLiteDatabase getDB(int saveLocationFlag){
        // Any value other than 1, including 0, selects the internal card.
        File databaseFile = innerDBFile;
        if(saveLocationFlag == 1){
            databaseFile = extraDBFile;
        }
        // Creates the file if it is absent.
        return SQLiteDatabase.openOrCreateDatabase(databaseFile, null);
    }
    
}
