package com.android.providers.calendar.backup;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * FileRecord tables in a database.
 */
public final class LocalFileRecordTable {
    // This class cannot be instantiated
    private LocalFileRecordTable() {
    }
    
    public static final String AUTHORITY = "com.lenovo.bakrestore.lbackuprestorecontentprovider";

    /**
     * FileRecord table
     */
    public static final class LocalFileRecordColumns implements BaseColumns {
        // This class cannot be instantiated
        private LocalFileRecordColumns() {
        }
       

        /**
         * The content:// style URL for this table
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" +
        		LocalFileRecordTable.AUTHORITY + "/local_backup_file_records");

        /**
         * The MIME type of {@link #CONTENT_URI} providing a directory of file records.
         */
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/localfilerestore";

        /**
         * The MIME type of a {@link #CONTENT_URI} sub-directory of a single file record.
         */
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/localfilerestore";

        /**
         * The default sort order for this table
         */
        public static final String DEFAULT_SORT_ORDER = "created DESC";

        /**
         * The "id" column.
         */
        public static final String ID = "id";

        /**
         * The "file_modify_time" column.
         */
        public static final String FILE_MODIFY_TIME = "file_modify_time";
        
        /**
         * The "backup_classify" column.
         */
        public static final String BACKUP_CLASSIFY = "backup_classify";
        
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
