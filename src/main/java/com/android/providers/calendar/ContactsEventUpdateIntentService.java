/*
 * Mirrors birthday and anniversary dates from contacts into a local "People" calendar as yearly,
 * all-day events, each with a one-day reminder. Incoming intents carry new events or changed raw
 * contact ids; the upgrade action instead rescans every contact. Requests are first filtered
 * against the contacts provider, then the calendar id is looked up or created. Inserts and deletes
 * are queued in a shared operation list and flushed in batches to the calendar provider. Each
 * event is tied to its contact through extended properties, which later deletes match on.
 */
package com.android.providers.calendar;

import static com.android.providers.calendar.SpecialEventUtils.ACTION_UPGRADE_SCAN_CONTACTS;
import static com.android.providers.calendar.SpecialEventUtils.EVENT_DEBUG;
import static com.android.providers.calendar.SpecialEventUtils.appendAccountParamToUri;
import static com.android.providers.calendar.SpecialEventUtils.genInSelection;
import static com.android.providers.calendar.SpecialEventUtils.isSocialAccount;

import android.app.IntentService;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.ExtendedProperties;
import android.provider.CalendarContract.Reminders;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.Data;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.util.TimeFormatException;

import com.android.calendarcommon2.EventRecurrence;
import com.teltario.calendarcontract.AsusCalendarContract.EventInfo;
import com.teltario.calendarcontract.AsusCalendarContract.EventTypes;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactsEventUpdateIntentService extends IntentService {
    private static final String TAG = ContactsEventUpdateIntentService.class
            .getSimpleName();

    /**
     * Indexes into the three-element contact info array: display name (used as the event title),
     * account name and account type.
     */
    private final int RAW_CONTACT_NAME = 0;

    private final int ACCOUNT_NAME = 1;

    private final int ACCOUNT_TYPE = 2;

    /**
     * Pending calendar operations shared by every method here; applyBatch sends the whole list and
     * always empties it.
     */
    private ArrayList<ContentProviderOperation> mDbOperations = new ArrayList<ContentProviderOperation>();

    /**
     * Cached calendar id: 0 means not yet looked up or created, and -1 means the lookup query
     * failed.
     */
    private long mCalendarId = 0;

    public ContactsEventUpdateIntentService() {
        super(TAG);
    }

    /**
     * New events are inserted first, then updated contacts have their events deleted and rebuilt;
     * mCalendarId found for the first step is reused by the second.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (EVENT_DEBUG) {
            Log.d(TAG, "handle intent " + intent);
        }
        ArrayList<EventInfo> events = intent
                .getParcelableArrayListExtra("eventCreate");
        ArrayList<String> contactIds = intent
                .getStringArrayListExtra("eventUpdate");

        // The upgrade scan ignores both extras and rebuilds events for every contact, with no
        // prior delete.
        if (ACTION_UPGRADE_SCAN_CONTACTS.equals(intent.getAction())) {
            insertEventFromContacts(null);

            if (mDbOperations.size() > 0) {
                applyBatch();
            }
            return;
        }

        // Also removes social-account entries from both lists in place, so the checks below see
        // the filtered lists; null means the contacts query failed and new events are skipped.
        HashMap<Long, String> newContactsNames = validateRequest(events,
                contactIds);
		
         boolean hasNewEvent = events != null && events.size() > 0;
         boolean hasEventUpdate = contactIds != null && contactIds.size() > 0;

        if (hasNewEvent) {
        	mCalendarId = prepareCalendar();
            // -1 is a failed query and 0 a failed create; nothing can be inserted without a
            // calendar.
            if (mCalendarId == -1 || mCalendarId == 0)
            	return;

            if (newContactsNames != null) {
                for (int i = 0; i < events.size(); i++) {
                    EventInfo event = events.get(i);
                    if (EVENT_DEBUG) {
                        Log.d(TAG, event.toString());
                    }
                    String rawContactInfo = newContactsNames.get(event
                            .getRawContactId());
                    if (!TextUtils.isEmpty(rawContactInfo)) {
                        // split at the last two ';' only, keeping empty fields, so a name may hold ';'
                        String[] contactInfo = rawContactInfo.split(";(?=[^;]*(;[^;]*)?$)", -1);
                        // For "Lee;Jr;work;com.google" the split yields "Lee;Jr", "work" and
                        // "com.google".
                        createNewEvent(event, contactInfo);

                        // Each event adds four operations, so a flush happens after the 18th event
                        // (72 operations); flushing only after an event's four operations are all
                        // queued keeps their back references inside one batch.
                        if (mDbOperations.size() > 70) {
                            applyBatch();
                        }
                    }
                }
                if (mDbOperations.size() > 0) {
                    applyBatch();
                }
            }
        }

        if (hasEventUpdate) {
            if (EVENT_DEBUG) {
                Log.d(TAG, "contact event/name update, delete");
            }
        	// Reuse the id if the new-event step already resolved it.
        	if (mCalendarId == 0) {
                mCalendarId = prepareCalendar();
                if (mCalendarId == -1 || mCalendarId == 0)
                	return;
        	}
            // The delete is queued ahead of the inserts so that, within the same batch, old events
            // for these contacts are gone before fresh ones are added.
            deleteEventFromUpdateContacts(contactIds);
            insertEventFromContacts(contactIds);

            if (mDbOperations.size() > 0) {
                applyBatch();
            }
        }
    }

    /**
     * Returns null on any failure; the queued operations are discarded either way.
     */
    private ContentProviderResult[] applyBatch() {
        ContentProviderResult[] results = null;
        try {
            results = getContentResolver().applyBatch(
                    CalendarContract.AUTHORITY, mDbOperations);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "batch operations failed");
            return results;
        } finally {
            mDbOperations.clear();
        }
        return results;
    }

    /**
     * remove events whose corresponding contact account is SNS
     * 
     * @param newEvents
     *            new events carried in broadcast
     * @param updateEvents
     *            update events carried in broadcast
     * @return a Hashmap mapping contact id to contact name, exclude
     *         corresponding sns contacts.
     */
    private HashMap<Long, String> validateRequest(
            ArrayList<EventInfo> newEvents, ArrayList<String> updateEvents) {

        // Builds one "?" placeholder per id; with two new events and one update this gives "?,?,?"
        // and a three-element argument array.
        StringBuilder sb = new StringBuilder();
        boolean hasNewEvent = newEvents != null && newEvents.size() > 0;
        boolean hasEventUpdate = updateEvents != null && updateEvents.size() > 0;

        int queryCount = 0;
        if (hasNewEvent) {
            queryCount += newEvents.size();
        }

        if (hasEventUpdate) {
            queryCount += updateEvents.size();
        }
        String[] contactIds = new String[queryCount];

        int index = 0;
        if (hasNewEvent) {
            for (int i = 0; i < newEvents.size(); i++, index++) {
                EventInfo event = newEvents.get(i);
                // index starts at 0 and this loop runs first, so i and index are equal here.
                contactIds[i] = String.valueOf(event.getRawContactId());
                sb.append("?");
                if (i < newEvents.size() - 1)
                    sb.append(",");
            }
        }
        if (hasEventUpdate) {
            // Joins the two placeholder runs when both lists are present.
            if (sb.length() != 0)
                sb.append(",");
            for (int i = 0; i < updateEvents.size(); i++, index++) {
                contactIds[index] = updateEvents.get(i);
                sb.append("?");
                if (i < updateEvents.size() - 1)
                    sb.append(",");
            }
        }
        Cursor c = getContentResolver().query(
                ContactsContract.RawContacts.CONTENT_URI, new String[] {
                        ContactsContract.RawContacts._ID,
                        ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY,
                        ContactsContract.RawContacts.ACCOUNT_NAME,
                        ContactsContract.RawContacts.ACCOUNT_TYPE },
                ContactsContract.RawContacts._ID + " IN (" + sb.toString()
                        + ")", contactIds, null);
        ArrayList<String> socialId = new ArrayList<String>();
        HashMap<Long, String> contactName = new HashMap<Long, String>();
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    for (int i = 0; i < c.getCount(); i++) {
                        // Column 3 is the account type; social contacts are dropped from the
                        // update list here and from the new-event list after the cursor closes.
                        if (isSocialAccount(c.getString(3))) {
                            socialId.add(c.getString(0));
                            if (hasEventUpdate
                                    && updateEvents.contains(c.getString(0))) {
                                updateEvents.remove((c.getString(0)));
                            }
                        } else {
                            // A null display name becomes "", so the stored string still has three
                            // fields.
                            String name = c
                                    .getType(1) == Cursor.FIELD_TYPE_NULL ? ""
                                    : c.getString(1);
                            // Stored as "name;accountName;accountType", which onHandleIntent
                            // splits back from the right.
                            contactName.put(c.getLong(0), name + ";"
                                    + c.getString(2) + ";"
                                    + c.getString(3));
                        }
                        c.moveToNext();
                    }
                }
            } finally {
                c.close();
            }
            ArrayList<EventInfo> toBeRemovedEvent = new ArrayList<EventInfo>();
            if (newEvents != null) {
                for (EventInfo e : newEvents) {
                    if (socialId.contains(String.valueOf(e.getRawContactId()))) {
                        toBeRemovedEvent.add(e);
                    }
                }
                newEvents.removeAll(toBeRemovedEvent);
            }
        } else {
            Log.e(TAG, "sqlite error when query contacts name");
            // Callers treat null as a failed query and skip the new events.
            contactName = null;
        }

        return contactName;
    }

    /**
     * Returns an existing id, -1 when the lookup fails, or the id of a newly inserted calendar; 0
     * is returned if that insert batch fails.
     */
    private long prepareCalendar() {
        long calendarId = getPeopleCalendarId();
        if (calendarId == -1)
            return calendarId;

        if (calendarId == 0) {
            // People Calendar is not created in database, so we create it

            // clear batch operation before use
            mDbOperations.clear();

            Uri uri = appendAccountParamToUri(
                    CalendarContract.Calendars.CONTENT_URI,
                    "ASUS",
                    "LOCAL", true);

            mDbOperations.add(ContentProviderOperation
                    .newInsert(uri)
                    .withValue(Calendars.ACCOUNT_NAME,
                            "ASUS")
                    .withValue(Calendars.ACCOUNT_TYPE,
                            "LOCAL")
                    .withValue(Calendars.NAME,
                            "People")
                    .withValue(
                            Calendars.CALENDAR_DISPLAY_NAME,
                            "People")
                    .withValue(Calendars.CALENDAR_COLOR, 0xFF3BA1C0)
                    .withValue(Calendars.CALENDAR_TIME_ZONE,
                            Time.getCurrentTimezone())
                    .withValue(Calendars.VISIBLE, 1)
                    .withValue(Calendars.CALENDAR_ACCESS_LEVEL,
                            Calendars.CAL_ACCESS_READ)
                    .withValue(Calendars.SYNC_EVENTS, 1)
                    .withValue(Calendars.OWNER_ACCOUNT,
                            "ASUS")
                    .withValue(Calendars.MAX_REMINDERS, 1).withYieldAllowed(true)
                    .build());

            // The insert is the only queued operation, so result[0] is its result.
            ContentProviderResult[] result = applyBatch();

            if (result != null) {
                // The new row's id is the last segment of the returned URI.
                calendarId = Long.valueOf(result[0].uri.getLastPathSegment());
            }
        }
        return calendarId;
    }

    /**
     * Get People calendar id by query Uri Calendars.CONTENT_URI
     * 
     * @return People Calendar id if it exists; otherwise, -1 when errors occur
     *         during query, 0 when not.
     */
    private long getPeopleCalendarId() {
        Uri localCalendarUri = appendAccountParamToUri(
                Calendars.CONTENT_URI,
                "ASUS",
                "LOCAL", false);

        // The calendars URI is queried with the local account parameters and no selection.
        Cursor c = getContentResolver().query(localCalendarUri,
                new String[] { Calendars._ID }, null, null, null);

        if (c != null) {
            try {
                // The first row's id is taken as the calendar id.
                if (c.moveToFirst())
                    return c.getLong(c.getColumnIndexOrThrow(Calendars._ID));
            } finally {
                c.close();
            }
        } else {
            Log.e(TAG, "sqlite error when query people calendar id");
            return -1;
        }

        // An empty result means the calendar is not created yet.
        return 0;
    }

    /**
     * Queues four operations for one event: the event insert, two extended properties (contact id
     * and event type) and a reminder, all linked to the event row.
     */
    private void createNewEvent(EventInfo event, String[] contactInfo) {

		if(contactInfo.length != 3) {  
			Log.w(TAG, "contact info must have 3 elements: raw contact id, account name and account type");
		}      

        Time eventTime = new Time();

        // The event date is in milliseconds; this Time is used only for debug logging.
        eventTime.set(event.getEventDate());

        if (EVENT_DEBUG) {
            Log.d(TAG, "insert event " + eventTime + " timezone " + eventTime.timezone);
        }

        EventRecurrence recurrence = new EventRecurrence();
        // Yields a yearly RRULE so the date repeats every year.
        recurrence.freq = EventRecurrence.YEARLY;

        Uri uri = appendAccountParamToUri(CalendarContract.Events.CONTENT_URI,
                "ASUS",
                "LOCAL", true);

        ContentProviderOperation.Builder insertEventBuilder = ContentProviderOperation
                .newInsert(uri);

        // Stored as a one-day all-day event in UTC, with the contact's account name and type kept
        // in the sync data columns.
        insertEventBuilder
                .withValue(Events.TITLE, contactInfo[RAW_CONTACT_NAME])
                .withValue(Events.CALENDAR_ID, (int) mCalendarId)
                .withValue(Events.DTSTART, event.getEventDate())
                .withValue(Events.DURATION, "P1D").withValue(Events.ALL_DAY, 1)
                .withValue(Events.EVENT_TIMEZONE, Time.TIMEZONE_UTC)
                .withValue(Events.RRULE, recurrence.toString())
                .withValue(Events.HAS_EXTENDED_PROPERTIES, 1)
                        .withValue(Events.SYNC_DATA1,
                                contactInfo[ACCOUNT_NAME])
                        .withValue(Events.SYNC_DATA2,
                                contactInfo[ACCOUNT_TYPE]);

        mDbOperations.add(insertEventBuilder.build());

        uri = appendAccountParamToUri(
                CalendarContract.ExtendedProperties.CONTENT_URI,
                "ASUS",
                "LOCAL", true);

        // With the event insert at position n, size() - 1 equals n here; the next two back
        // references use size() - 2 and size() - 3 as the list grows, so all three point at n.
        mDbOperations.add((ContentProviderOperation
                .newInsert(uri)
                .withValueBackReference(
                        CalendarContract.ExtendedProperties.EVENT_ID,
                        mDbOperations.size() - 1)
                .withValue(
                        CalendarContract.ExtendedProperties.NAME,
                        "contact_id")
                .withValue(CalendarContract.ExtendedProperties.VALUE,
                        event.getRawContactId()).build()));

        mDbOperations
                .add(ContentProviderOperation
                        .newInsert(uri)
                        .withValueBackReference(
                                CalendarContract.ExtendedProperties.EVENT_ID,
                                mDbOperations.size() - 2)
                        .withValue(
                                CalendarContract.ExtendedProperties.NAME,
                                "eventtype_id")
                        .withValue(CalendarContract.ExtendedProperties.VALUE,
                                event.getEventType()).withYieldAllowed(true).build());

        // 1440 minutes puts the reminder one day before the event.
        mDbOperations
                .add(ContentProviderOperation
                        .newInsert(Reminders.CONTENT_URI)
                        .withValueBackReference(Reminders.EVENT_ID,
                                mDbOperations.size() - 3)
                        .withValue(Reminders.MINUTES,
                                1440)
                        .withValue(Reminders.METHOD,
                                Reminders.METHOD_DEFAULT).build());
    }

    /**
     * Queues one delete of every event whose "contact_id" extended property matches one of the
     * ids; for two ids the inner clause ends in "value IN (?,?) )".
     */
    private void deleteEventFromUpdateContacts(ArrayList<String> updateContactIds) {
        StringBuilder selection = new StringBuilder();

        selection.append(Events._ID).append(" IN (");
        selection.append("SELECT ")
                .append(ExtendedProperties.EVENT_ID)
                .append(" FROM ExtendedProperties WHERE ");
        selection
                .append(ExtendedProperties.NAME)
                .append("='")
                .append("contact_id")
                .append("' AND ");
        selection.append(ExtendedProperties.VALUE).append(
                genInSelection(updateContactIds.size())).append(")");

        String[] contactIds = new String[updateContactIds.size()];
        updateContactIds.toArray(contactIds);

        mDbOperations.add(ContentProviderOperation
                .newDelete(CalendarContract.Events.CONTENT_URI)
                .withSelection(selection.toString(), contactIds).withYieldAllowed(true)
                .build());

    }

    /**
     * create events according update contact
     * 
     * @param updateContactIds
     *            the contact id whose event and name detail is changed
     */
    private void insertEventFromContacts(ArrayList<String> updateContactIds) {
        // Cursor columns 0 to 5 follow this order: raw contact id, name, account name, account
        // type, start date, event type.
        String[] proj = new String[] { ContactsContract.Data.RAW_CONTACT_ID,
                ContactsContract.Data.DISPLAY_NAME,
                ContactsContract.RawContacts.ACCOUNT_NAME,
                ContactsContract.RawContacts.ACCOUNT_TYPE,
                ContactsContract.CommonDataKinds.Event.START_DATE,
                ContactsContract.CommonDataKinds.Event.TYPE };

        StringBuilder selection = new StringBuilder();
        selection.append(ContactsContract.Data.MIMETYPE).append("='")
                .append(ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE)
                .append("'");
        String[] contactIds = null;
        // A null list selects event rows of all contacts, as the upgrade scan does.
        if (updateContactIds != null) {
            selection.append(" AND ");
            selection.append(ContactsContract.Data.RAW_CONTACT_ID).append(
                    genInSelection(updateContactIds.size()));

            contactIds = new String[updateContactIds.size()];
            updateContactIds.toArray(contactIds);
        }
        Cursor c = getContentResolver().query(Data.CONTENT_URI, proj,
                selection.toString(), contactIds, null);

        if (c != null) {
            try {
                // The calendar is looked up or created only when there are rows to insert.
                if (c.getCount() > 0 && mCalendarId == 0) {
                    mCalendarId = prepareCalendar();
                    if (mCalendarId == -1 || mCalendarId == 0)
                    	return;
                }
                while (c.moveToNext()) {
                    // Only birthdays and anniversaries from non-social accounts are copied.
                    if (!isEventTypeValid(c.getInt(5))
                            || isSocialAccount(c.getString(3)))
                        continue;

                    boolean isTimeValid = true;
                    String eventDateText = c.getString(4);

                    Time eventDate = new Time(Time.TIMEZONE_UTC);
                    try {
                        // dates starting with '-' carry no year; treat them
                        // as occurring this year
                        if (eventDateText.startsWith("-")) {
                            eventDate.setToNow();
                            // A date of the form "--MM-DD" loses one leading dash and gains the
                            // current year, becoming "YYYY-MM-DD".
                            String dateWithYear = String.valueOf(eventDate.year)
                                    + eventDateText.substring(1);
                            eventDate.parse3339(dateWithYear);
                        } else {
                            // birthday with ISO 8601 format
                            eventDate.parse3339(eventDateText);
                        }
                    } catch (TimeFormatException e) {
                        try {
                            // Falls back to the other formats Time.parse accepts; if both parsers
                            // fail, the row is skipped.
                            eventDate.parse(eventDateText);
                        } catch (TimeFormatException ee) {
                            ee.printStackTrace();
                            isTimeValid = false;
                        }
                    }
                    if (isTimeValid) {
                        // set time to UTC 0 hour so that date text should
                        // not bias, eg, 2012-01-01 08:00:00+08:00 should
                        // not show as 2011-12-31
                        eventDate.allDay = true;
                        eventDate.hour = 0;
                        eventDate.minute = 0;
                        eventDate.second = 0;
                        // Event type is mapped from the contacts value to the calendar value, and
                        // toMillis(true) ignores the daylight-saving flag.
                        EventInfo event = new EventInfo(
                                c.getLong(0),
                                EventTypes
                                        .eventTypeMappingContact2Calendar(c
                                                .getInt(5)),
                                eventDate.toMillis(true));
                        if (EVENT_DEBUG) {
                            Log.d(TAG, "update contact insert " + eventDate
                                    + " contact " + c.getLong(0));
                        }
                        String name = c
                                .getType(1) == Cursor.FIELD_TYPE_NULL ? ""
                                : c.getString(1);
                        String[] contactInfo = { name,
                                c.getString(2),
                                c.getString(3) };
                        createNewEvent(event, contactInfo);

                        // Same flush threshold as for new events, reached after 18 events.
                        if (mDbOperations.size() > 70) {
                            applyBatch();
                        }
                    }
                }

            } finally {
                c.close();
            }
        }
    }

    /**
     * Any other contact event type, such as a custom one, is ignored.
     */
    private boolean isEventTypeValid(int type) {
        return (type == Event.TYPE_BIRTHDAY || type == Event.TYPE_ANNIVERSARY);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EVENT_DEBUG) {
            Log.d(TAG, "service onDestroy");
        }
    }

}
