/*
 * Answers global search queries for calendar events by running the calendar instances search over
 * the 180 days before and after today. The results are wrapped so their columns carry the search
 * aliases. query checks the URI and takes the search text and limit from it. getSuggestions fills
 * the time-dependent SQL templates and runs the query. GlobalSearchCursor turns the subtitle and
 * data-id columns into a readable date and an underscore-joined identifier. The localized "today"
 * and "all day" strings are loaded in onCreate and reloaded when the locale changes.
 */
package com.android.providers.calendar;

import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.UriMatcher;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.net.Uri;
import android.provider.CalendarContract.Instances;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.format.Time;

import com.amazon.pim.platform.USearchManagerHelper;
import com.amazon.pim.platform.api.USearchManagerInterface;

/**
 * Provides calendar event suggestions for global search, including the event date.
 */
public class CalendarCustomSuggestionsProvider extends ContentProvider {
    private static final String TAG = "CalendarCustomSuggestionsProvider";
    private static final int SEARCH_CALENDAR = 0;
    private static final int SEARCH_EXTENSION = 180;
    private Context mContext;

    // Column indexes from Projection
    private static final int INSTANCE_ID_COLUMN = 0;
    private static final int TITLE_COLUMN = 1;
    private static final int LOCATION_COLUMN = 2;
    private static final int BEGIN_COLUMN = 3;
    private static final int EVENT_ID_COLUMN = 4;
    private static final int SELF_STATUS_COLUMN = 5;
    private static final int ALL_DAY_COLUMN = 6;
    private static final int END_COLUMN = 7;
    /**
     * The diffTime1 and diffTime2 templates; both slots are overwritten with filled-in SQL for
     * every query.
     */
    private static final int DIFF_TIME_1_COLUMN = 8;
    private static final int DIFF_TIME_2_COLUMN = 9;
    private static final int START_DATE_COLUMN = 10;
    private static final int END_DATE_COLUMN = 11;

    /**
     * The search column aliases below come from this instance, so they are fixed when the class
     * loads.
     */
    private static final USearchManagerInterface sUSearch = USearchManagerHelper.getInstance();

    // Globalsearch aliases
    private static final String TITLE = sUSearch.getTitle();
    private static final String SUBTITLE1 = sUSearch.getSubTitle1();
    private static final String SUBTITLE2 = sUSearch.getSubTitle2();
    private static final String DIFF_TIME_STRING_1 = "diffTime1";
    private static final String DIFF_TIME_STRING_2 = "diffTime2";
    private static final String DATA_ID = sUSearch.getDataId();
    public static final String GLOBAL_SEARCH_ID_DELIM = "_";
    private static final String LIMIT = sUSearch.getLimit();

    /**
     * Positions must match the index constants above and SEARCH_PROJECTION, because
     * GlobalSearchCursor reads the underlying cursor by index but reports SEARCH_PROJECTION's
     * names. diffTime1 is the start minus now; for all-day events the GMT offset is also
     * subtracted. diffTime2 is 2 while now lies between begin and end, and 1 otherwise.
     */
    private static final String[] PROJECTION = new String[] {
        Instances._ID,
        Instances.TITLE + " AS " + TITLE,
        Instances.EVENT_LOCATION + " AS " + SUBTITLE1,
        Instances.BEGIN + " AS " + SUBTITLE2,
        Instances.EVENT_ID,
        Instances.SELF_ATTENDEE_STATUS,
        Instances.ALL_DAY,
        Instances.END,
        // %1$s: now, %2$s: now, %3$s: GMT offset
        "case when allDay = 0 then begin - %1$s "
                + " else begin - %2$s - %3$s end AS " + DIFF_TIME_STRING_1,

        // %1$s: now, %2$s: GMT offset, %3$s: now, %4$s: GMT offset
        "case when %1$s < case when allDay = 0 then end "
                + "else end- %2$s end  and %3$s > case when allDay = 0 then begin "
                + "else begin- %4$s end  then 2 else 1 end AS " + DIFF_TIME_STRING_2,

        Instances.START_DAY,
        Instances.END_DAY
    };

    /**
     * Column 4 is named DATA_ID rather than the event id, because GlobalSearchCursor builds that
     * value itself from begin, end, status and event id.
     */
    private static final String [] SEARCH_PROJECTION = new String [] {
        Instances._ID,
        TITLE,
        SUBTITLE1,
        SUBTITLE2,
        DATA_ID,
        Instances.SELF_ATTENDEE_STATUS,
        Instances.ALL_DAY,
        Instances.END,
        DIFF_TIME_STRING_1,
        DIFF_TIME_STRING_2,
        Instances.START_DAY,
        Instances.END_DAY
    };

    /**
     * Ongoing events (diffTime2 = 2) come first. diffTime1/abs(diffTime1) is 1 for future starts
     * and -1 for past ones, so upcoming events come before past ones. Within each group the start
     * closest to now wins, and the title breaks ties. Example: starts in 1 h, in 2 h and 3 h ago
     * sort as 1 h, 2 h, then 3 h ago.
     */
    private static final String AGENDA_SORT_ORDER =
        DIFF_TIME_STRING_2 + " DESC," + DIFF_TIME_STRING_1
        + "/(abs(diffTime1)) DESC, (abs(diffTime1)) ASC, " + TITLE + " ASC";

    public static String AUTHORITY = "com.android.providers.calendar.CalendarCustomSuggestionsProvider";

    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/query");

    private static final UriMatcher sURIMatcher = buildUriMatcher();

    private String mTodayString;
    private String mAllDayString;

    private static UriMatcher buildUriMatcher() {
        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        matcher.addURI(AUTHORITY, "query/*", SEARCH_CALENDAR);
        return matcher;
    }

    @Override
    public boolean onCreate() {
        mContext = getContext();
        Resources res = mContext.getResources();
        mTodayString = res.getString(R.string.calendar_search_today);
        mAllDayString = res.getString(R.string.calendar_search_all_day);

        // Reload the localized strings when the locale changes
        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        mContext.registerReceiver(mIntentReceiver, filter);

        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        switch (sURIMatcher.match(uri)) {
            case SEARCH_CALENDAR:
                final String query = uri.getLastPathSegment();
                if (TextUtils.isEmpty(query)) {
                    throw new IllegalArgumentException(
                            "query must be provided at the end of Uri: " + uri);
                }
                // The limit arrives as a query parameter named by the LIMIT alias and is passed on
                // unchanged; it is null when absent.
                final String limit = uri.getQueryParameter(LIMIT);
                return getSuggestions(query, limit);
            default:
                throw new IllegalArgumentException("Unknown Uri: " + uri);
        }
    }

    private Cursor getSuggestions(String searchText, String queryLimit) {

        Time time = new Time();
        time.setToNow();
        String timeZone = time.getCurrentTimezone();
        time.switchTimezone(timeZone);
        long timeStamp = time.normalize(true);
        String now = String.valueOf(timeStamp);
        // gmtoff is in seconds, so it is scaled to milliseconds to match the begin and end columns
        // it is compared with in SQL.
        long gmtOfs = time.gmtoff * DateUtils.SECOND_IN_MILLIS;
        int julianToday = Time.getJulianDay(timeStamp, time.gmtoff);

        // Example: julian day 2460000 gives a window from 2459820 to 2460180, which bounds the
        // instances the calendar provider expands.
        int startDay = julianToday - SEARCH_EXTENSION;
        int endDay = julianToday + SEARCH_EXTENSION;

        Uri query = buildQueryUri(startDay, endDay, searchText, queryLimit);

        // Fill the time placeholders into a copy so the templates stay intact for later queries
        String[] projection = PROJECTION.clone();
        // Example: with now = 1000000 and gmtoff = 3600 s, all-day rows compute begin - 1000000 -
        // 3600000 and timed rows compute begin - 1000000.
        projection[DIFF_TIME_1_COLUMN] = String.format(PROJECTION[DIFF_TIME_1_COLUMN], now, now, gmtOfs);
        projection[DIFF_TIME_2_COLUMN] = String.format
                (PROJECTION[DIFF_TIME_2_COLUMN], now, gmtOfs, now, gmtOfs);

        // No selection is passed because the search text and day range are already path segments
        // of the URI.
        Cursor cursor = getContext().getContentResolver()
                .query(query, projection, null, null, AGENDA_SORT_ORDER);

        return getGlobalSearchCursor(cursor);
    }

    private Cursor getGlobalSearchCursor(Cursor cursor) {
        // A null result from the resolver is passed back as null rather than wrapped.
        if (cursor != null)
            return new GlobalSearchCursor(cursor);
        return null;
    }

    /**
     * Wraps the instances query cursor and constructs the
     * global search columns.
     */
    private class GlobalSearchCursor extends CursorWrapper {
        private final Cursor mCursor;
        private static final String SEARCH_DATE_DELIMITER = ", ";
        int flagsTime = DateUtils.FORMAT_SHOW_TIME;

        public GlobalSearchCursor(Cursor cursor) {
            super(cursor);
            mCursor = cursor;
        }

        @Override
        public String[] getColumnNames() {
            return SEARCH_PROJECTION;
        }

        /**
         * Columns 3 and 4 are reported as strings because getString replaces the numeric begin
         * time and event id with text.
         */
        @Override
        public int getType(int columnIndex) {
            switch (columnIndex) {
            case BEGIN_COLUMN:
            case EVENT_ID_COLUMN:
                return FIELD_TYPE_STRING;
            default:
                return super.getType(columnIndex);
            }
        }

        @Override
        public String getString(int columnIndex) {
            String value;
            switch (columnIndex) {
            case BEGIN_COLUMN:
                long startPeriod = mCursor.getLong(BEGIN_COLUMN);
                boolean allDay = (mCursor.getInt(ALL_DAY_COLUMN) == 1);

                if (allDay) {
                    // All-day events are stored in UTC; reinterpret them in the local timezone
                    String localTimezone = Time.getCurrentTimezone();
                    Time time = new Time(Time.TIMEZONE_UTC);
                    time.set(startPeriod);
                    // set reads the UTC millis into wall-clock fields, and changing the timezone
                    // before toMillis keeps those fields. UTC midnight therefore becomes local
                    // midnight, five hours later in UTC-5.
                    time.timezone = localTimezone;
                    startPeriod = time.toMillis(true);
                }

                StringBuilder date = new StringBuilder();

                // Equal start and end days mean a one-day event: it shows "today" or the date,
                // then either the all-day label or the time range. Multi-day events show only the
                // formatted range.
                if (mCursor.getInt(START_DATE_COLUMN) == mCursor.getInt(END_DATE_COLUMN)) {
                    if (DateUtils.isToday(startPeriod))
                        date.append(mTodayString);
                    else
                        date.append(DateUtils.formatDateTime(
                                getContext(), startPeriod, DateUtils.FORMAT_SHOW_DATE));
                    date.append(SEARCH_DATE_DELIMITER);
                    if (allDay) {
                        date.append(mAllDayString);
                    } else {
                        date.append(Utils.formatDateRange(
                                getContext(), Time.getCurrentTimezone(),
                                startPeriod, mCursor.getLong(END_COLUMN), flagsTime));
                    }
                } else {
                    date.append(Utils.formatDateRange(
                            getContext(), Time.getCurrentTimezone(),
                            startPeriod, mCursor.getLong(END_COLUMN), flagsTime));
                }

                value = date.toString();
                break;
            case EVENT_ID_COLUMN:
                // Example: begin 100, end 200, status 1 and event id 7 give "100_200_1_7".
                value = mCursor.getLong(BEGIN_COLUMN) + GLOBAL_SEARCH_ID_DELIM +
                    mCursor.getLong(END_COLUMN) + GLOBAL_SEARCH_ID_DELIM +
                    mCursor.getLong(SELF_STATUS_COLUMN) + GLOBAL_SEARCH_ID_DELIM +
                    mCursor.getLong(EVENT_ID_COLUMN);
                break;
            default:
                value = super.getString(columnIndex);
            }

            return value;
        }
    }

    /**
     * With search text, the search-by-day URI gets the start day, end day and then the text as
     * path segments; without it, the plain by-day URI is used. The limit is appended only when it
     * is non-null.
     */
    private static Uri buildQueryUri(int startDay, int endDay, String searchQuery, String limit) {
        Uri.Builder builder;
        builder = searchQuery == null ?
                Instances.CONTENT_BY_DAY_URI.buildUpon() :
                Instances.CONTENT_SEARCH_BY_DAY_URI.buildUpon();
        ContentUris.appendId(builder, startDay);
        ContentUris.appendId(builder, endDay);
        if (searchQuery != null) builder.appendPath(searchQuery);
        if (limit != null)
            builder.appendQueryParameter(LIMIT, limit);
        return builder.build();
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * The provider is read-only, so insert, delete and update all throw.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    /**
     * Reloads the cached labels through mContext, so rows formatted after a locale change use the
     * new language.
     */
    private BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Resources res = mContext.getResources();
            mTodayString = res.getString(R.string.calendar_search_today);
            mAllDayString = res.getString(R.string.calendar_search_all_day);
        }
    };
}
