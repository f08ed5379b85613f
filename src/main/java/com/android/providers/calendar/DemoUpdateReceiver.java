/*
 * Fills the calendar with sample recurring events when the demo-creation broadcast arrives.
 * onReceive splits each DEMO_EVENTS_DATA line on commas and passes the fields to pushEvent, which
 * turns them into an Events row with an RRULE and a DURATION and inserts it through the content
 * resolver. The same handler then feeds each DEMO_TASKS_DATA entry to pushTask, which inserts into
 * the syncTasks URI. The resolver lives in mContentResolver, which onReceive sets before either
 * push method runs.
 */
package com.android.providers.calendar;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.format.DateUtils;
import android.text.format.Time;

import java.util.TimeZone;

public class DemoUpdateReceiver extends BroadcastReceiver {

    private ContentResolver mContentResolver;
    private static final Uri SYNC_TASKS_CONTENT_URI = Uri.parse("content://com.android.calendar/syncTasks");

    /**
     * Each entry has seven comma-separated fields: title, start, end, time zone, FREQ value, extra
     * RRULE parts and an integer sticker type. A start written as a bare date makes the event
     * all-day, and titles must not contain commas because every comma splits.
     */
    private static final String[] DEMO_EVENTS_DATA = {
        "Repair shop - Note PC,20130501T130000,20130501T140000,Asia/Seoul,MONTHLY,INTERVAL=1;BYDAY=1WE,0",
        "Task report,20130502T100000,20130502T110000,Asia/Seoul,WEEKLY,INTERVAL=1;BYDAY=TH,0",
        "Happy hour at SOHO club,20130503T160000,20130503T170000,Asia/Seoul,WEEKLY,INTERVAL=2;BYDAY=FR,0",
        "Serrah's birthday party,20130503T200000,20130503T210000,Asia/Seoul,MONTHLY,INTERVAL=1;BYDAY=1FR,50",
        "Brunch at Grand Hotel,20130504T100000,20130504T110000,Asia/Seoul,WEEKLY,INTERVAL=2;BYDAY=SA,73",
        "Shopping - Depart,20130505T140000,20130505T150000,Asia/Seoul,MONTHLY,INTERVAL=1;BYDAY=1SU,21",
        "Dinner with family,20130505T180000,20130505T190000,Asia/Seoul,WEEKLY,INTERVAL=1;BYDAY=1SU,0",
        "Weekly meeting,20130429T090000,20130429T100000,Asia/Seoul,WEEKLY,INTERVAL=1;BYDAY=MO,117",
        "Membership training,20130506,20130509,Asia/Seoul,MONTHLY,INTERVAL=1;BYDAY=1MO,9",
        "Cooking class,20130508T190000,20130508T200000,Asia/Seoul,WEEKLY,INTERVAL=2;BYDAY=WE,66",
        "Party with roommate,20130510T220000,20130510T230000,Asia/Seoul,MONTHLY,INTERVAL=1;BYDAY=2FR,113",
        "Golf with friends,20130512,20130513,Asia/Seoul,MONTHLY,INTERVAL=1;BYDAY=2SU,109",
        "Dinner with family,20130512T190000,20130512T200000,Asia/Seoul,WEEKLY,INTERVAL=2;BYDAY=SU,0",
        "Mike's birthday,20130514,20130515,Asia/Seoul,MONTHLY,INTERVAL=1;BYDAY=2TU,50",
        "Dental appointment,20130515T150000,20130515T160000,Asia/Seoul,MONTHLY,INTERVAL=1;BYDAY=3WE,14",
        "Movie with Aoki,20130516T150000,20130516T160000,Asia/Seoul,MONTHLY,INTERVAL=1;BYDAY=3TH,0",
        "Movie with Alex,20130518T173000,20130518T183000,Asia/Seoul,MONTHLY,INTERVAL=1;BYDAY=3SA,0",
        "Pay day,20130521,20130522,Asia/Seoul,MONTHLY,INTERVAL=1;BYMONTHDAY=21,29",
        "Dinner with family,20130523T180000,20130523T190000,Asia/Seoul,MONTHLY,INTERVAL=1;BYDAY=4TH,0",
        "Phoenix Park,20130426,20130428,Asia/Seoul,MONTHLY,INTERVAL=1;BYDAY=4FR,102",
        "Wedding - Ferrero,20130428T120000,20130428T130000,Asia/Seoul,MONTHLY,INTERVAL=1;BYDAY=4SU,64",
        "Monthly report,20130424T180000,20130424T190000,Asia/Seoul,MONTHLY,INTERVAL=1;BYDAY=-1WE,31",
        "Lim's birthday party,20130531T210000,20130531T220000,Asia/Seoul,MONTHLY,INTERVAL=1;BYDAY=-1FR,50"
    };

    private static final String[] DEMO_TASKS_DATA = {

    };

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        mContentResolver = context.getContentResolver();

        if ("com.sec.android.intent.action.CREATE_DEMO_EVENTS".equals(action)) {
            for(int i = 0; i < DEMO_EVENTS_DATA.length; i++) {
                // The regex [,] matches a single comma, so each entry yields exactly seven fields.
                String fields[] = DEMO_EVENTS_DATA[i].split("[,]");
                pushEvent(fields);
            }
            for(int i = 0; i < DEMO_TASKS_DATA.length; i++) {
                pushTask(DEMO_TASKS_DATA[i]);
            }
        }
    }

    private void pushEvent(String[] fields) {
        ContentValues cv = new ContentValues();
        cv.clear();

        String summary = fields[0];
        String timezone = fields[3];
        // An empty zone field falls back to the device's default zone.
        if (timezone == null || timezone.isEmpty()) {
            timezone = TimeZone.getDefault().getID();
        }

        long dtStart = 0;
        long dtEnd = 0;

        Time start = new Time(timezone);
        Time end = new Time(timezone);
        // Time.parse sets allDay when the text is a date without a time, e.g. "20130506", and
        // normalize(true) returns epoch milliseconds for that zone.
        start.parse(fields[1]);
        dtStart = start.normalize(true);
        end.parse(fields[2]);
        dtEnd = end.normalize(true);
        // Only the start's form decides whether the event is all-day.
        boolean allDay = start.allDay;

        int stickerType = Integer.parseInt(fields[6]);

        // All-day events are stored at UTC midnight: the parsed date fields are kept and only the
        // zone is switched to UTC before renormalizing, so the stored day does not shift with the
        // entry's zone.
        if (allDay) {
            timezone = "UTC";
            start.timezone = timezone;
            dtStart = start.normalize(true);
            end.timezone = timezone;
            dtEnd = end.normalize(true);
        }

        // Every rule gets the same fixed UNTIL and WKST=MO; for the Weekly meeting entry this
        // gives FREQ=WEEKLY, those fixed parts, then INTERVAL=1;BYDAY=MO.
        String rrule = String.format("FREQ=%s;UNTIL=20361231T000000Z;WKST=MO;%s", fields[4], fields[5]);

        cv.put("calendar_id", 1);
        cv.put("eventTimezone", timezone);
        cv.put("title", summary);
        cv.put("allDay", allDay ? 1 : 0);

        cv.put("dtstart", dtStart);
        cv.put("rrule", rrule);

        // The row gets a DURATION and a null dtend, as recurring events require. The length is in
        // whole seconds: 9:00 to 10:00 gives 3600 and "P3600S", while the all-day Membership
        // training entry spanning three days gives 259200 and "P259200S".
        long durationSeconds = (dtEnd - dtStart) / DateUtils.SECOND_IN_MILLIS;
        String duration = "P" + durationSeconds + "S";
        cv.put("duration", duration);
        cv.put("dtend", (Long) null);
        cv.put("description", (String) null);
        cv.put("eventLocation", (String) null);
        cv.put("availability", 0);
        cv.put("accessLevel", 0);
        cv.put("sticker_type", stickerType);
        cv.put("availabilityStatus", 0);
        cv.put("latitude", 0);
        cv.put("longitude", 0);
        mContentResolver.insert(CalendarContract.Events.CONTENT_URI, cv);
    }

    /**
     * Builds a task for the fixed "My task" account with only a subject, empty body, importance 1
     * and no reminder, and marks it dirty for sync.
     */
    private void pushTask(String subject) {
        ContentValues cv = new ContentValues();
        cv.clear();

        String account = "My task";

        cv.put("subject", subject);
        cv.put("body", (String)null);
        cv.put("body_size", 0);

        cv.put("accountKey", 0);
        cv.put("accountName", account);
        cv.put("importance", 1);
        cv.put("groupId", 1);
        cv.put("reminder_type", 0);
        cv.put("reminder_set", 0);
        cv.put("reminder_time", (String)null);
        cv.put("_sync_dirty", 1);
        mContentResolver.insert(SYNC_TASKS_CONTENT_URI, cv);
    }
}
