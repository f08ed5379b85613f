/*
 * Exposes one SQLite table of contact birthday rows as a content provider under the
 * com.android.providers.calendar authority. The static UriMatcher maps contacts_birth to the whole
 * table and contacts_birth/<id> to a single row. For the single-row form, query, update and delete
 * narrow the caller's selection by _id, while insert accepts only the table form. DatabaseHelper
 * creates the table at version 3 and brings a version 1 database up to date by adding
 * type_birthday.
 */
package com.oplus.providers.calendar;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

public class AgendaForContactsProvider extends ContentProvider {

    public DatabaseHelper dbHelper;
    public static final String DATABASE_NAME = "contacts_birth.db";
    private static final String TABLE_BIRTHDAY = "contacts_birthday";
    public static final String BIRTHDAY = "contacts_birth";
    private static final Uri CONTENT_URI = Uri.parse("content://com.android.providers.calendar/contacts_birth");

    public static final UriMatcher uriMatcher;
    private static final int TABLE_BIRTHDAY_CODE = 1;
    private static final int TABLE_BIRTHDAY_ID_CODE = 2;

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public boolean onCreate() {
        // The database file is opened only when a read or write method first asks for it, so
        // onCreate does no disk work itself.
        dbHelper = new DatabaseHelper(getContext(), DATABASE_NAME, null, 3);
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri resultUri = null;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        switch (uriMatcher.match(uri)) {
            case TABLE_BIRTHDAY_CODE:
                // db.insert returns -1 on failure, which leaves resultUri null; on success the new
                // id is appended, so row 7 gives .../contacts_birth/7. A URI with an id, or any
                // unmatched URI, also returns null.
                long rowId = db.insert(TABLE_BIRTHDAY, null, values);
                if (rowId > 0) {
                    resultUri = ContentUris.withAppendedId(uri, rowId);
                }
                break;
        }
        return resultUri;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        String idSelection;
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        switch (uriMatcher.match(uri)) {
            case TABLE_BIRTHDAY_CODE:
                cursor = db.query(TABLE_BIRTHDAY, projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case TABLE_BIRTHDAY_ID_CODE:
                // parseId reads the trailing number, so .../contacts_birth/5 with selection
                // display_name=? becomes display_name=? and _id=5, with selectionArgs still bound
                // to the caller's placeholders.
                idSelection = "_id" + "=" + ContentUris.parseId(uri);
                if (!TextUtils.isEmpty(selection)) {
                    idSelection = selection + " and " + idSelection;
                }
                cursor = db.query(TABLE_BIRTHDAY, projection, idSelection, selectionArgs, null, null, sortOrder);
                break;
            default:
                break;
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int rows = 0;
        String idSelection;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        switch (uriMatcher.match(uri)) {
            case TABLE_BIRTHDAY_CODE:
                rows = db.update(TABLE_BIRTHDAY, values, selection, selectionArgs);
                break;
            case TABLE_BIRTHDAY_ID_CODE:
                idSelection = "_id" + "=" + ContentUris.parseId(uri);
                if (!TextUtils.isEmpty(selection)) {
                    idSelection = selection + " and " + idSelection;
                }
                rows = db.update(TABLE_BIRTHDAY, values, idSelection, selectionArgs);
                break;
            // An unmatched URI changes no rows and returns 0; delete behaves the same way.
            default:
                break;
        }
        return rows;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int rows = 0;
        String idSelection;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        switch (uriMatcher.match(uri)) {
            case TABLE_BIRTHDAY_CODE:
                rows = db.delete(TABLE_BIRTHDAY, selection, selectionArgs);
                break;
            case TABLE_BIRTHDAY_ID_CODE:
                idSelection = "_id" + "=" + ContentUris.parseId(uri);
                if (!TextUtils.isEmpty(selection)) {
                    idSelection = selection + " and " + idSelection;
                }
                rows = db.delete(TABLE_BIRTHDAY, idSelection, selectionArgs);
                break;
            default:
                break;
        }
        return rows;
    }

    static {
        // NO_MATCH makes match return -1 for any other URI, and no case in the switches above
        // handles that value.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.android.providers.calendar",BIRTHDAY, TABLE_BIRTHDAY_CODE);
        uriMatcher.addURI("com.android.providers.calendar",BIRTHDAY + "/#", TABLE_BIRTHDAY_ID_CODE);
    }

    public class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }
        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            // New installs get type_birthday in the table from the start, so onUpgrade does not
            // need to run for them.
            sqLiteDatabase.execSQL("CREATE TABLE contacts_birthday( _id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER, event_id INTEGER, data1 VARCHAR(20), display_name VARCHAR(20), type_birthday VARCHAR(20))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
            // Only a version 1 database is altered: it gains type_birthday, and every existing row
            // gets '3'. Upgrading from version 2 changes nothing.
            if (oldVersion == 1) {
                sqLiteDatabase.execSQL("ALTER TABLE contacts_birthday ADD COLUMN type_birthday TEXT;");
                sqLiteDatabase.execSQL("UPDATE contacts_birthday SET type_birthday = '3'");
            }
        }
    }
}
