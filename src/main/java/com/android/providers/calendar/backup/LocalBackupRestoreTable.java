package com.android.providers.calendar.backup;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * BackupRestore tables in a database.
 */
public final class LocalBackupRestoreTable {
    // This class cannot be instantiated
    private LocalBackupRestoreTable() {
    }
    
    public static final String AUTHORITY = "com.lenovo.bakrestore.lbackuprestorecontentprovider";

    /**
     * BackupRestore table
     */
    public static final class LocalBackupRestoreColumns implements BaseColumns {
        // This class cannot be instantiated
        private LocalBackupRestoreColumns() {
        }
       

        /**
         * The content:// style URL for this table
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" +
                LocalBackupRestoreTable.AUTHORITY + "/local_backup_restores");

        /**
         * The MIME type of {@link #CONTENT_URI} providing a directory of local backup restore.
         */
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/localbackuprestore";

        /**
         * The MIME type of a {@link #CONTENT_URI} sub-directory of a single local backup restore.
         */
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/localbackuprestore";

        /**
         * The default sort order for this table
         */
        public static final String DEFAULT_SORT_ORDER = "created DESC";

        /**
         * The "backup_name" column.
         */
        public static final String BACKUP_NAME = "backup_name";

        /**
         * The "backup_size" column.
         */
        public static final String BACKUP_SIZE = "backup_size";
        
        /**
         * The "backup_time" column.
         */
        public static final String BACKUP_TIME = "backup_time";
        
        /**
         * The "memo" column.
         */
        public static final String MEMO = "memo";
        
        /**
         * The "backup_classify" column.
         */
        public static final String BACKUP_CLASSIFY = "backup_classify";
        
        /**
         * The "file_key" column.
         */
        public static final String FILE_KEY = "file_key";
        
        /**
         * The "where_store" column.
         */
        public static final String WHERE_STORE = "where_store";
        
        /**
         * The "backup_state" column.
         */
        public static final String BACKUP_STATE = "backup_state";
        
        /**
         * The "sdcard_type" column.
         */
        public static final String SDCARD_TYPE = "sdcard_type";
      
        /**
         * The "store_route" column.
         */
        public static final String STORE_ROUTE = "store_route";
    }
}
