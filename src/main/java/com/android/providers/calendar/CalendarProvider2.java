/*
 * The calendar data provider under the authority com.android.calendar. It keeps calendars and
 * events in the SQLite database calendar.db, whose calendar 1 is the local calendar
 * (LocalCalendarUtils), with CalendarContract's column names. instances/searchbyday/{startDay}/
 * {endDay}/{text} expands the events that touch those Julian days into the Instances table,
 * recurring ones through ical4j's Recur, and runs the caller's projection, selection and sort order
 * over the instances joined with their events whose title, description or location holds the text.
 * The account_name, account_type and caller_is_syncadapter query parameters keep CalendarContract's
 * meaning: the account parameters narrow the rows to that account's calendars, a sync adapter must
 * name its account, leaves its rows clean and deletes events outright, while an app marks its
 * events dirty and its deleted events deleted. Deleting an event removes its instances.
 */
package com.android.providers.calendar;

import android.accounts.Account;
import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Instances;

import com.amazon.pim.calendar.LocalCalendarUtils;
import com.amazon.pim.platform.CalendarCMSHelper;
import com.amazon.pim.platform.api.CMSInterface;

import net.fortuna.ical4j.model.Recur;
import net.fortuna.ical4j.model.TemporalAmountAdapter;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.temporal.TemporalAmount;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the calendars, events and their instances.
 */
public class CalendarProvider2 extends ContentProvider implements CMSInterface.Calendar.Callback {
    private static final String DATABASE_NAME = "calendar.db";
    private static final int DATABASE_VERSION = 1;

    private static final String CALENDARS_TABLE = "Calendars";
    private static final String EVENTS_TABLE = "Events";
    private static final String INSTANCES_TABLE = "Instances";

    /**
     * The instances joined with their events, so a caller's projection, selection and sort order
     * name the columns as CalendarContract.Instances does.
     */
    private static final String INSTANCES_JOIN = "(SELECT Instances._id AS _id, event_id, begin,"
            + " end, startDay, endDay, calendar_id, title, description, eventLocation, allDay,"
            + " selfAttendeeStatus FROM Instances JOIN Events ON Events._id = event_id)";

    private static final String SEARCH_SELECTION = "title LIKE ? ESCAPE '\\'"
            + " OR description LIKE ? ESCAPE '\\' OR eventLocation LIKE ? ESCAPE '\\'";

    private static final String LIMIT = "limit";

    /** Julian day of 1970-01-01, the epoch day 0 of java.time. */
    private static final long EPOCH_JULIAN_DAY = 2440588;

    private static final int CALENDARS = 1;
    private static final int CALENDARS_ID = 2;
    private static final int EVENTS = 3;
    private static final int EVENTS_ID = 4;
    private static final int INSTANCES_SEARCH_BY_DAY = 5;

    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        sUriMatcher.addURI(CalendarContract.AUTHORITY, "calendars", CALENDARS);
        sUriMatcher.addURI(CalendarContract.AUTHORITY, "calendars/#", CALENDARS_ID);
        sUriMatcher.addURI(CalendarContract.AUTHORITY, "events", EVENTS);
        sUriMatcher.addURI(CalendarContract.AUTHORITY, "events/#", EVENTS_ID);
        sUriMatcher.addURI(CalendarContract.AUTHORITY, "instances/searchbyday/#/#/*",
                INSTANCES_SEARCH_BY_DAY);
    }

    private static CalendarProvider2 sInstance;

    private SQLiteOpenHelper mDbHelper;
    private boolean mHomeItemsRegistered;

    /**
     * @return the provider that the host created
     */
    public static CalendarProvider2 getInstance() {
        return sInstance;
    }

    @Override
    public boolean onCreate() {
        mDbHelper = new DatabaseHelper(getContext());
        sInstance = this;
        updateCalendarHomeItems(true);
        return true;
    }

    /**
     * Publishes the calendar app's home item; the first call registers this provider as the
     * item's callback, and the alarm that the controller arms calls this again.
     */
    public void updateCalendarHomeItems(final boolean updateTimeStamp) {
        if (!mHomeItemsRegistered) {
            CalendarCMSHelper.getInstance().register(getContext(), this);
            mHomeItemsRegistered = true;
        }
        CalendarCMSHelper.getInstance().updateCMSAppItem(updateTimeStamp, null);
    }

    @Override
    public PendingIntent getUpdateIntent() {
        return PendingIntent.getBroadcast(getContext(), 0,
                new Intent(getContext(), CalendarHomeItemsBroadcastReceiver.class),
                PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public SharedPreferences getSharedPreferences() {
        return getContext().getSharedPreferences("CalendarProvider2", Context.MODE_PRIVATE);
    }

    @Override
    public String getImageUri(final CMSInterface.Calendar.ResourceType resourceType,
            final String weekday, final String calendarDate) {
        return "android.resource://" + getContext().getPackageName() + "/" + R.drawable.app_icon;
    }

    @Override
    public void startActivity() {
        getContext().startActivity(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_APP_CALENDAR).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection,
            final String[] selectionArgs, final String sortOrder) {
        final int match = sUriMatcher.match(uri);
        if (match == INSTANCES_SEARCH_BY_DAY) {
            return searchByDay(uri, projection, selection, selectionArgs, sortOrder);
        }
        final List<String> args = new ArrayList<String>();
        final String where = buildSelection(uri, match, selection, selectionArgs, args);
        return mDbHelper.getReadableDatabase().query(getTable(uri, match), projection, where,
                args.toArray(new String[0]), null, null, sortOrder);
    }

    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        final boolean syncAdapter = isSyncAdapter(uri);
        final int match = sUriMatcher.match(uri);
        if (match != CALENDARS && match != EVENTS) {
            throw new IllegalArgumentException("Unknown URL " + uri);
        }
        final ContentValues row = new ContentValues(values);
        if (match == EVENTS && !syncAdapter) {
            row.put(Events.DIRTY, 1);
        }
        final long id = mDbHelper.getWritableDatabase().insert(getTable(uri, match), null, row);
        if (id < 0) {
            return null;
        }
        notifyChange(syncAdapter);
        return ContentUris.withAppendedId(match == EVENTS ? Events.CONTENT_URI
                : Calendars.CONTENT_URI, id);
    }

    @Override
    public int update(final Uri uri, final ContentValues values, final String selection,
            final String[] selectionArgs) {
        final boolean syncAdapter = isSyncAdapter(uri);
        final int match = sUriMatcher.match(uri);
        final String table = getTable(uri, match);
        final ContentValues row = new ContentValues(values);
        if (table.equals(EVENTS_TABLE) && !syncAdapter) {
            row.put(Events.DIRTY, 1);
        }
        final List<String> args = new ArrayList<String>();
        final String where = buildSelection(uri, match, selection, selectionArgs, args);
        final int count = mDbHelper.getWritableDatabase().update(table, row, where,
                args.toArray(new String[0]));
        notifyChange(syncAdapter);
        return count;
    }

    /**
     * A sync adapter's delete removes the rows, and the database's triggers take a calendar's
     * events and an event's instances with them; an app's delete of events marks them deleted and
     * dirty for their sync adapter and removes their instances.
     */
    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        final boolean syncAdapter = isSyncAdapter(uri);
        final int match = sUriMatcher.match(uri);
        final String table = getTable(uri, match);
        final List<String> args = new ArrayList<String>();
        final String where = buildSelection(uri, match, selection, selectionArgs, args);
        final String[] whereArgs = args.toArray(new String[0]);
        final SQLiteDatabase db = mDbHelper.getWritableDatabase();
        final int count;
        if (syncAdapter || !table.equals(EVENTS_TABLE)) {
            count = db.delete(table, where, whereArgs);
        } else {
            db.beginTransaction();
            try {
                db.delete(INSTANCES_TABLE, "event_id IN (SELECT _id FROM Events"
                        + (where == null ? "" : " WHERE " + where) + ")", whereArgs);
                final ContentValues deleted = new ContentValues();
                deleted.put(Events.DELETED, 1);
                deleted.put(Events.DIRTY, 1);
                count = db.update(table, deleted, where, whereArgs);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
        notifyChange(syncAdapter);
        return count;
    }

    @Override
    public String getType(final Uri uri) {
        return null;
    }

    private static String getTable(final Uri uri, final int match) {
        switch (match) {
            case CALENDARS:
            case CALENDARS_ID:
                return CALENDARS_TABLE;
            case EVENTS:
            case EVENTS_ID:
                return EVENTS_TABLE;
            default:
                throw new IllegalArgumentException("Unknown URL " + uri);
        }
    }

    /**
     * A sync adapter must name its account with the account_name and account_type parameters.
     */
    private static boolean isSyncAdapter(final Uri uri) {
        final boolean syncAdapter = uri.getBooleanQueryParameter(
                CalendarContract.CALLER_IS_SYNCADAPTER, false);
        if (syncAdapter && (uri.getQueryParameter(Calendars.ACCOUNT_NAME) == null
                || uri.getQueryParameter(Calendars.ACCOUNT_TYPE) == null)) {
            throw new IllegalArgumentException("Sync adapters must name their account: " + uri);
        }
        return syncAdapter;
    }

    /**
     * Narrows the caller's selection to the row that the URI's id names and to the calendars of
     * the account that its account parameters name; their values follow the caller's arguments.
     */
    private static String buildSelection(final Uri uri, final int match, final String selection,
            final String[] selectionArgs, final List<String> args) {
        String where = selection;
        if (selectionArgs != null) {
            args.addAll(Arrays.asList(selectionArgs));
        }
        if (match == CALENDARS_ID || match == EVENTS_ID) {
            where = and(where, "_id = ?");
            args.add(uri.getLastPathSegment());
        }
        final String accountName = uri.getQueryParameter(Calendars.ACCOUNT_NAME);
        final String accountType = uri.getQueryParameter(Calendars.ACCOUNT_TYPE);
        if (accountName != null && accountType != null) {
            final String account = "account_name = ? AND account_type = ?";
            where = and(where, match == CALENDARS || match == CALENDARS_ID ? account
                    : "calendar_id IN (SELECT _id FROM Calendars WHERE " + account + ")");
            args.add(accountName);
            args.add(accountType);
        }
        return where;
    }

    private static String and(final String where, final String condition) {
        return where == null || where.isEmpty() ? condition : "(" + where + ") AND " + condition;
    }

    private void notifyChange(final boolean syncAdapter) {
        getContext().getContentResolver().notifyChange(CalendarContract.CONTENT_URI, null,
                !syncAdapter);
    }

    /**
     * Expands the instances of the URI's days and runs the caller's query over them, in one
     * transaction so that no other search replaces them before the rows are read.
     */
    private Cursor searchByDay(final Uri uri, final String[] projection, final String selection,
            final String[] selectionArgs, final String sortOrder) {
        final List<String> segments = uri.getPathSegments();
        final long startDay = Long.parseLong(segments.get(2));
        final long endDay = Long.parseLong(segments.get(3));
        final String text = "%" + segments.get(4).replace("\\", "\\\\").replace("%", "\\%")
                .replace("_", "\\_") + "%";
        final List<String> args = new ArrayList<String>();
        if (selectionArgs != null) {
            args.addAll(Arrays.asList(selectionArgs));
        }
        args.addAll(Arrays.asList(text, text, text));
        final String where = and(selection, "(" + SEARCH_SELECTION + ")");

        final SQLiteDatabase db = mDbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            expandInstances(db, startDay, endDay);
            final Cursor cursor = db.query(INSTANCES_JOIN, projection, where,
                    args.toArray(new String[0]), null, null, sortOrder,
                    uri.getQueryParameter(LIMIT));
            // Reads the rows while the instances are this search's.
            cursor.getCount();
            db.setTransactionSuccessful();
            return cursor;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Fills the Instances table with the occurrences of the events that touch the Julian days
     * startDay to endDay: a timed event's days are local days, an all-day event's are UTC days.
     * An instance's days run from its begin to the last moment before its end.
     */
    private static void expandInstances(final SQLiteDatabase db, final long startDay,
            final long endDay) {
        db.delete(INSTANCES_TABLE, null, null);
        final ZoneId local = ZoneId.systemDefault();
        // A day more on each side takes in the UTC days of all-day events.
        final ZonedDateTime windowStart = LocalDate.ofEpochDay(startDay - EPOCH_JULIAN_DAY - 1)
                .atStartOfDay(local);
        final ZonedDateTime windowEnd = LocalDate.ofEpochDay(endDay - EPOCH_JULIAN_DAY + 2)
                .atStartOfDay(local);
        final Cursor events = db.query(EVENTS_TABLE, new String[] {
                Events._ID, Events.DTSTART, Events.DTEND, Events.DURATION, Events.EVENT_TIMEZONE,
                Events.ALL_DAY, Events.RRULE
        }, "deleted = 0 AND dtstart < ?", new String[] {
                String.valueOf(windowEnd.toInstant().toEpochMilli())
        }, null, null, null);
        try {
            while (events.moveToNext()) {
                final boolean allDay = events.getInt(5) != 0;
                final ZoneId zone = allDay ? ZoneOffset.UTC
                        : events.isNull(4) ? local : ZoneId.of(events.getString(4));
                final ZonedDateTime seed = Instant.ofEpochMilli(events.getLong(1)).atZone(zone);
                final TemporalAmount length = events.isNull(3)
                        ? Duration.ofMillis(events.getLong(2) - events.getLong(1))
                        : TemporalAmountAdapter.parse(events.getString(3), true).getDuration();
                final List<ZonedDateTime> starts = events.isNull(6)
                        ? Collections.singletonList(seed)
                        : new Recur<ZonedDateTime>(events.getString(6)).getDates(seed,
                                windowStart.withZoneSameInstant(zone).minus(length),
                                windowEnd.withZoneSameInstant(zone));
                final ZoneId dayZone = allDay ? ZoneOffset.UTC : local;
                for (final ZonedDateTime start : starts) {
                    final long begin = start.toInstant().toEpochMilli();
                    final long end = start.plus(length).toInstant().toEpochMilli();
                    final long firstDay = getJulianDay(begin, dayZone);
                    final long lastDay = getJulianDay(Math.max(begin, end - 1), dayZone);
                    if (firstDay <= endDay && lastDay >= startDay) {
                        final ContentValues instance = new ContentValues();
                        instance.put(Instances.EVENT_ID, events.getLong(0));
                        instance.put(Instances.BEGIN, begin);
                        instance.put(Instances.END, end);
                        instance.put(Instances.START_DAY, firstDay);
                        instance.put(Instances.END_DAY, lastDay);
                        db.insert(INSTANCES_TABLE, null, instance);
                    }
                }
            }
        } finally {
            events.close();
        }
    }

    private static long getJulianDay(final long millis, final ZoneId zone) {
        return Instant.ofEpochMilli(millis).atZone(zone).toLocalDate().toEpochDay()
                + EPOCH_JULIAN_DAY;
    }

    /**
     * Creates calendar.db with its calendar 1, the local calendar.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {
        private final Context mContext;

        DatabaseHelper(final Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            mContext = context;
        }

        @Override
        public void onCreate(final SQLiteDatabase db) {
            db.execSQL("CREATE TABLE Calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " account_name TEXT, account_type TEXT, calendar_displayName TEXT,"
                    + " calendar_color INTEGER)");
            db.execSQL("CREATE TABLE Events (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " calendar_id INTEGER, title TEXT, description TEXT, eventLocation TEXT,"
                    + " dtstart INTEGER, dtend INTEGER, duration TEXT, eventTimezone TEXT,"
                    + " allDay INTEGER NOT NULL DEFAULT 0, rrule TEXT,"
                    + " selfAttendeeStatus INTEGER NOT NULL DEFAULT 0,"
                    + " dirty INTEGER NOT NULL DEFAULT 0, deleted INTEGER NOT NULL DEFAULT 0)");
            db.execSQL("CREATE TABLE Instances (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " event_id INTEGER, begin INTEGER, end INTEGER, startDay INTEGER,"
                    + " endDay INTEGER)");
            db.execSQL("CREATE TRIGGER calendar_cleanup DELETE ON Calendars BEGIN"
                    + " DELETE FROM Events WHERE calendar_id = old._id; END");
            db.execSQL("CREATE TRIGGER events_cleanup DELETE ON Events BEGIN"
                    + " DELETE FROM Instances WHERE event_id = old._id; END");

            final Account account = LocalCalendarUtils.getLocalAccount();
            final ContentValues local = new ContentValues();
            local.put(Calendars._ID, LocalCalendarUtils.getLocalCalendarId());
            local.put(Calendars.ACCOUNT_NAME, account.name);
            local.put(Calendars.ACCOUNT_TYPE, account.type);
            local.put(Calendars.CALENDAR_DISPLAY_NAME,
                    LocalCalendarUtils.getLocalCalendarDisplayName(mContext));
            local.put(Calendars.CALENDAR_COLOR, LocalCalendarUtils.getLocalCalendarColor(mContext));
            db.insert(CALENDARS_TABLE, null, local);
        }

        @Override
        public void onUpgrade(final SQLiteDatabase db, final int oldVersion,
                final int newVersion) {
        }
    }
}
