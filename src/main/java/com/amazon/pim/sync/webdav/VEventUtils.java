/*
 * Converts between iCalendar text, handled through ical4j, and the Android calendar-provider rows
 * that EventDetails and CompleteEvent carry. On the read side, deserializeCalendarEvent builds a
 * Calendar, and each VEVENT is then fed through addEventValues, addReminders and addAttendees,
 * which fill the event ContentValues plus the attendee, reminder and extended lists of one
 * EventDetails. On the write side, serializeCalendarEvent emits one VTIMEZONE taken from the main
 * instance, then one VEVENT per instance through generateEvent. generateEvent relies on the
 * private generate* helpers, which return null for anything to omit, and on the add overloads,
 * which drop nulls. Properties in UNHANDLED_EVENT_PROPERTIES, non-display alarms and extended
 * attendee parameters round-trip through XProperties as extended values.
 */
package com.amazon.pim.sync.webdav;

import android.accounts.Account;
import android.content.ContentValues;
import android.provider.CalendarContract.Attendees;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.text.format.DateUtils;

import com.amazon.pim.metrics.PimMetricsLoggingHelper;
import com.amazon.pim.sync.calendar.CalendarProtocolHelper;
import com.amazon.pim.sync.calendar.CompleteEvent;
import com.amazon.pim.sync.calendar.EventDetails;
import com.amazon.pim.utils.LineReader;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.ParseException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import net.fortuna.ical4j.data.CalendarBuilder;
import net.fortuna.ical4j.data.CalendarOutputter;
import net.fortuna.ical4j.model.Calendar;
import net.fortuna.ical4j.model.Component;
import net.fortuna.ical4j.model.ComponentList;
import net.fortuna.ical4j.model.Date;
import net.fortuna.ical4j.model.DateTime;
import net.fortuna.ical4j.model.Dur;
import net.fortuna.ical4j.model.Parameter;
import net.fortuna.ical4j.model.ParameterFactoryImpl;
import net.fortuna.ical4j.model.ParameterList;
import net.fortuna.ical4j.model.Property;
import net.fortuna.ical4j.model.PropertyFactoryImpl;
import net.fortuna.ical4j.model.PropertyList;
import net.fortuna.ical4j.model.TimeZone;
import net.fortuna.ical4j.model.TimeZoneRegistry;
import net.fortuna.ical4j.model.ValidationException;
import net.fortuna.ical4j.model.component.Standard;
import net.fortuna.ical4j.model.component.VAlarm;
import net.fortuna.ical4j.model.component.VEvent;
import net.fortuna.ical4j.model.component.VTimeZone;
import net.fortuna.ical4j.model.parameter.PartStat;
import net.fortuna.ical4j.model.parameter.Related;
import net.fortuna.ical4j.model.parameter.Rsvp;
import net.fortuna.ical4j.model.parameter.Value;
import net.fortuna.ical4j.model.property.Action;
import net.fortuna.ical4j.model.property.Attendee;
import net.fortuna.ical4j.model.property.DateProperty;
import net.fortuna.ical4j.model.property.DtEnd;
import net.fortuna.ical4j.model.property.DtStart;
import net.fortuna.ical4j.model.property.Duration;
import net.fortuna.ical4j.model.property.Organizer;
import net.fortuna.ical4j.model.property.ProdId;
import net.fortuna.ical4j.model.property.RecurrenceId;
import net.fortuna.ical4j.model.property.Sequence;
import net.fortuna.ical4j.model.property.Status;
import net.fortuna.ical4j.model.property.Trigger;
import net.fortuna.ical4j.model.property.Version;

public class VEventUtils {

    /**
     * Stripped from ORGANIZER and ATTENDEE addresses when reading and restored by addEmailPrefix
     * when writing, so provider rows hold bare addresses.
     */
    private static final String EMAIL_PREFIX = "mailto:";
    /**
     * Used for both TZOFFSETFROM and TZOFFSETTO of the fallback UTC zone, so that zone applies no
     * shift at any time.
     */
    private static final String DEFAULT_TZOFFSET = "-0000";

    /**
     * Appended by generateSourceId, so folder "/cal/" and uid "abc" give "/cal/abc.ics".
     */
    private static final String EVENT_FILE_EXTENSION = ".ics";

    // Parsing

    // Note: This method does not throw; parse and read errors are printed and a null calendar is returned.
    public static Calendar deserializeCalendarEvent(String eventStr, TimeZoneRegistry tzRegistry) {

        // Fix broken line endings.
        eventStr = new LineReader(eventStr).toString();

        StringReader stringReader = new StringReader(eventStr);
        // A new builder is made on every call and bound to the caller's registry, so TZID
        // references in the text resolve against that registry.
        CalendarBuilder builder = new CalendarBuilder(tzRegistry);
        Calendar calendar = null;
        try {
            // On IOException or ParserException the trace is printed and calendar stays null, so
            // callers must check the result for null.
            calendar = builder.build(stringReader);
        } catch (java.io.IOException e) {
            e.printStackTrace();
        } catch (net.fortuna.ical4j.data.ParserException e) {
            e.printStackTrace();
        }
        return calendar;
    }

    // Serialization

    public static String serializeCalendarEvent(CompleteEvent completeEvent, TimeZoneRegistry tzRegistry, boolean forUpload) {
        String selfOrganizerName;

        // Left as an empty string rather than null because the private addAttendees calls
        // equalsIgnoreCase on it for every attendee.
        if (completeEvent.isSelfOrganizer){
            selfOrganizerName = completeEvent.account.name;
        } else {
            selfOrganizerName = "";
        }

        PropertyFactoryImpl pFactory = PropertyFactoryImpl.getInstance();
        PropertyList calendarProperties = new PropertyList();
        // Calendar-level header: VERSION 2.0 and a fixed PRODID, the same for every serialized
        // event.
        add(calendarProperties, Version.VERSION_2_0);
        add(calendarProperties, new ProdId("Amazon-Calendar-Provider"));

        ComponentList componentList = new ComponentList();

        // Uses the time zone of the main event instance for all instances
        TimeZone timeZone = generateTimeZone(pFactory, completeEvent.mainEventInstance.getEventValues(), tzRegistry);
        // Only this one VTIMEZONE is written, and generateDateProperty sets every timed DTSTART,
        // DTEND and RECURRENCE-ID of every instance in this same zone.
        add(componentList, timeZone.getVTimeZone());
        // The main instance passes null as its main-instance argument, so generateEvent treats its
        // RECURRENCE-ID as date-time. Exceptions pass the main instance, so their RECURRENCE-ID
        // follows the main event's all-day form.
        add(componentList, generateEvent(pFactory, tzRegistry, timeZone, selfOrganizerName, completeEvent.mainEventInstance, null, forUpload));
        if (completeEvent.exceptionEventInstances != null) {
            for (EventDetails exceptionEventInstance : completeEvent.exceptionEventInstances) {
                add(componentList, generateEvent(pFactory, tzRegistry, timeZone, selfOrganizerName, exceptionEventInstance, completeEvent.mainEventInstance, forUpload));
            }
        }

        net.fortuna.ical4j.model.Calendar eventCalendar = new net.fortuna.ical4j.model.Calendar(calendarProperties, componentList);

        StringWriter stringWriter = new StringWriter();
        // false turns off ical4j validation before writing, though ValidationException still has
        // to be caught below.
        CalendarOutputter outputter = new CalendarOutputter(false);
        String serialized = null;
        try {
            // On either exception serialized stays null and the method returns null. The writer is
            // closed in the finally block on every path.
            outputter.output(eventCalendar, stringWriter);
            serialized = stringWriter.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ValidationException e) {
            e.printStackTrace();
        } finally {
            try {
                stringWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return serialized;
    }

    /**
     * Copies one parsed VEVENT into eventDetails' event values, adding an organizer attendee row
     * and extended values where needed. A non-null eventId marks the VEVENT as an exception of the
     * row with that id. tzId is stored only for timed events, and protocolHelper may rewrite the
     * organizer before it is stored.
     */
    public static void addEventValues(
        VEvent event,
        EventDetails eventDetails,
        Account account,
        String tzId,
        long calendarId,
        String syncData1,
        String etag,
        String eventId,
        CalendarProtocolHelper protocolHelper) {

        ContentValues values = eventDetails.getEventValues();
        // sync_data1 keeps the caller's value and sync_data2 keeps the server etag of this
        // instance.
        values.put("sync_data1", syncData1);
        values.put("sync_data2", etag);
        values.put("calendar_id", calendarId);
        // A missing SUMMARY, DESCRIPTION or LOCATION is stored as null through safeGetValue.
        values.put("title", safeGetValue(event.getSummary()));
        values.put("description", safeGetValue(event.getDescription()));
        values.put("eventLocation", safeGetValue(event.getLocation()));

        String syncId = safeGetValue(event.getUid());

        // original_sync_id takes the plain UID here, before the recurrence suffix below is added
        // to syncId.
        if (eventId != null) {
            values.put("original_id", eventId);
            values.put("original_sync_id", syncId);
        }

        RecurrenceId recurrenceId = event.getRecurrenceId();

        // An exception's sync id is the UID plus its original start in milliseconds, so UID "abc"
        // with RECURRENCE-ID time 5000 gives "abc_5000".
        if (recurrenceId != null){
            String originalInstanceTime = String.valueOf(recurrenceId.getDate().getTime());
            values.put("originalInstanceTime", originalInstanceTime);
            syncId = generateExceptionSyncId(syncId, originalInstanceTime);
        }

        values.put("_sync_id", syncId);

        boolean allDay = false;
        // The event is all-day only when DTSTART carries VALUE=DATE; DTEND's form is not checked.
        DtStart dtstart = event.getStartDate();
        long startTime = -1;
        if (dtstart != null) {
            startTime = dtstart.getDate().getTime();
            values.put("dtstart", startTime);
            if (Value.DATE.equals(dtstart.getParameter("VALUE"))) {
                allDay = true;
            }
        }
        // All-day rows always get the zone UTC; timed rows get the caller's tzId.
        if (allDay) {
            values.put("eventTimezone", "UTC");
            values.put("allDay", 1);
        } else {
            values.put("eventTimezone", tzId);
            values.put("allDay", 0);
        }

        DtEnd dtend = event.getEndDate();
        long endTime = -1;
        if (dtend != null) {
            endTime = dtend.getDate().getTime();
            values.put("dtend", endTime);
            if (values.containsKey("allDay") && startTime != -1) {
                long durationTime = endTime - startTime;
                // Integer division drops any part day: ends 172800000 ms apart give 2 and "P2D",
                // while less than a day gives 0 and no value here.
                int durationDays = (int)(durationTime / DateUtils.DAY_IN_MILLIS);
                if (durationDays > 0) {
                    values.put("duration", String.format("P%dD", durationDays));
                }
            }
        }

        // When both ends exist, the duration is rebuilt from the two times.
        // getDurationFromStartAndEnd returns null when the end is not after the start, and
        // safeGetValue then writes null.
        if (dtstart != null && dtend != null) {
            Duration duration = getDurationFromStartAndEnd(startTime, endTime);
            values.put("duration", safeGetValue(duration));
        } else {
            // With only one end present, the VEVENT's own DURATION text is copied unchanged.
            Duration duration = event.getDuration();
            if (duration != null) {
                values.put("duration", duration.getValue());
            }
        }

        // RRULE and EXRULE are kept as raw iCalendar value strings, or null when absent.
        values.put("rrule", safeGetValue(event.getProperty("RRULE")));
        values.put("exrule", safeGetValue(event.getProperty("EXRULE")));

        Sequence sequence = event.getSequence();
        if (sequence != null){
            // The SEQUENCE number goes to sync_data9, which generateSequenceProperty parses back
            // into SEQUENCE when serializing.
            values.put("sync_data9", sequence.getSequenceNo());
        }

        // A non-empty STATUS that is not CONFIRMED, CANCELLED or TENTATIVE is stored as -1.
        String status = safeGetValue(event.getStatus());
        if (status != null && !status.isEmpty()) {
            int statusValue = -1;
            if (status.equals(Status.VEVENT_CONFIRMED.getValue())) {
                statusValue = Events.STATUS_CONFIRMED;
            } else if (status.equals(Status.VEVENT_CANCELLED.getValue())) {
                statusValue = Events.STATUS_CANCELED;
            } else if (status.equals(Status.VEVENT_TENTATIVE.getValue())) {
                statusValue = Events.STATUS_TENTATIVE;
            }
            values.put("eventStatus", statusValue);
        }

        String eventHost;
        Organizer organizer = event.getOrganizer();
        // The organizer is stored without its mailto prefix. An absent ORGANIZER falls back to the
        // account name, so the event then counts as self-organized below.
        eventHost = safeGetValue(organizer);
        if (eventHost != null) {
            if (eventHost.toLowerCase(Locale.getDefault()).startsWith(EMAIL_PREFIX)) {
                eventHost = eventHost.substring(EMAIL_PREFIX.length());
            }
        } else {
            eventHost = account.name;
        }

        // The helper may substitute the organizer value stored for this calendar; with no helper
        // the parsed value is kept.
        if (protocolHelper != null) {
            eventHost = protocolHelper.getEventOrganizerForDb(calendarId, eventHost);
        }

        values.put("organizer", eventHost);

        // The event counts as self-organized when the organizer equals the account name, ignoring
        // case. If isAttendee also reports false for the account, the row gets selfAttendeeStatus
        // 1 and hasAttendeeData 1.
        boolean selfOrganized = eventHost.equalsIgnoreCase(account.name);
        if (selfOrganized && !eventDetails.isAttendee(account.name)) {
            values.put("selfAttendeeStatus", Attendees.ATTENDEE_STATUS_ACCEPTED);
            values.put("hasAttendeeData", 1);
        }

        // An explicit ORGANIZER that isAttendee does not report is appended as a required attendee
        // with organizer relationship and status 1. Its display name comes from the CN parameter
        // when present.
        if (organizer != null && !eventDetails.isAttendee(eventHost)) {
            List<ContentValues> attendees = eventDetails.getAttendeeValuesList();
            ContentValues organizerValues = new ContentValues();
            Parameter parameter = organizer.getParameter("CN");
            if (parameter != null) {
                organizerValues.put("attendeeName", parameter.getValue());
            }
            organizerValues.put("attendeeEmail", eventHost);
            organizerValues.put("attendeeStatus", Attendees.ATTENDEE_STATUS_ACCEPTED);
            organizerValues.put("attendeeRelationship", Attendees.RELATIONSHIP_ORGANIZER);
            organizerValues.put("attendeeType", Attendees.TYPE_REQUIRED);
            attendees.add(organizerValues);
        }

        // All VEVENT properties are handed to XProperties together with UNHANDLED_EVENT_PROPERTIES
        // to fill the extended values. On serialization, generateEvent wraps that same list with
        // the same set and writes back getEventPropertyList.
        XProperties.addExtendedProperties(
            event.getProperties(),
            eventDetails.getExtendedValuesList(),
            UNHANDLED_EVENT_PROPERTIES);
    }

    /**
     * Converts each VALARM of the event. DISPLAY alarms with a relative trigger at or before the
     * start become alert reminders counted in minutes before start. Alarms with other actions are
     * kept whole as VALARM text in extended values under the reminder key, and the private
     * addReminders rebuilds them.
     */
    public static void addReminders(VEvent event, EventDetails eventDetails) {

        List<ContentValues> reminders = eventDetails.getReminderValuesList();
        ComponentList components = event.getAlarms();
        if (components != null) {

            Iterator i = components.iterator();
            while (i.hasNext()) {
                VAlarm alarm = (VAlarm) i.next();

                Action action = alarm.getAction();
                if (Action.DISPLAY == action) {

                    int method = Reminders.METHOD_ALERT;

                    Trigger trigger = alarm.getTrigger();
                    // A trigger before the start is a negative Dur such as -PT15M. An absolute
                    // DATE-TIME trigger has no Dur and takes the branch below.
                    Dur durationNeg = trigger.getDuration();
                    if (durationNeg == null) {

                        // If the Trigger is in DateTime format then calc the Dur based on the Start Date.
                        // Ensure that the VALUE parameter exists and is set to "DATE-TIME".
                        Parameter value = trigger.getParameter("VALUE");
                        if (value != null && value == Value.DATE_TIME) {
                            // Get the trigger time, shifted back by one hour
                            Date triggerTime = null;
                            try {
                                triggerTime = new DateTime(trigger.getValue());
                                triggerTime.setHours(triggerTime.getHours() - 1);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            // Get the event Start Date
                            Date eventStartDate = null;
                            DtStart eventStart = event.getStartDate();
                            if (eventStart != null) {
                                eventStartDate = eventStart.getDate();
                            }

                            if ((triggerTime != null) && (eventStartDate != null)) {
                                new Dur(eventStartDate, triggerTime);
                            }
                        }
                        // Alarms whose trigger has no duration never reach the reminder list; the
                        // loop moves on to the next alarm.
                        continue;
                    }

                    // Negating turns -PT15M into PT15M, so the count below is minutes before the
                    // start. The getters drop the sign, so a trigger after the start such as PT15M
                    // gives a negative count and is skipped.
                    Dur durationPos = durationNeg.negate();
                    int weeks = durationPos.getWeeks();
                    int days = durationPos.getDays();
                    int hours = durationPos.getHours();
                    int minutes = durationPos.getMinutes();
                    // Worked example: a trigger of -P1DT2H30M gives ((0*7+1)*24+2)*60+30 = 1590
                    // minutes.
                    int minutesLeft = ((weeks * 7 + days) * 24 + hours) * 60 + minutes;
                    if (durationPos.isNegative()) {
                        minutesLeft = -minutesLeft;
                    }

                    if (minutesLeft >= 0) {
                        ContentValues reminderValues = new ContentValues();
                        reminderValues.put("minutes", minutesLeft);
                        reminderValues.put("method", method);
                        reminders.add(reminderValues);
                    }
                } else {
                    // Alarms that are not DISPLAY are stored as full VALARM text so they survive a
                    // round trip unchanged.
                    String key = XProperties.getReminderKey();
                    String value = alarm.toString();
                    ContentValues extendedValues = XProperties.generateExtendedValues(key, value);
                    List<ContentValues> extendeds = eventDetails.getExtendedValuesList();
                    extendeds.add(extendedValues);
                }
            }
        }
    }

    /**
     * Turns each ATTENDEE that has an address into an attendee row. PARTSTAT becomes a status and
     * CN becomes a name. Parameters that XProperties.isExtended accepts are saved as extended
     * values keyed by the attendee's email.
     */
    public static void addAttendees(VEvent event, EventDetails eventDetails) {
        PropertyList attendeeList = event.getProperties("ATTENDEE");
        if (attendeeList != null) {

            List<ContentValues> attendees = eventDetails.getAttendeeValuesList();
            Iterator i = attendeeList.iterator();
            while (i.hasNext()) {
                Attendee attendee = (Attendee) i.next();
                ParameterList attendeeParameters = attendee.getParameters();
                ContentValues values = new ContentValues();
                URI uri = attendee.getCalAddress();
                // An attendee without a calendar address is skipped entirely, including all of its
                // parameters.
                if (uri != null){
                    String email = uri.toString();
                    if (email.toLowerCase(Locale.getDefault()).startsWith(EMAIL_PREFIX)) {
                        // As for the organizer, the prefix is matched ignoring case, so a "MAILTO:"
                        // address is stored bare too.
                        email = email.substring(EMAIL_PREFIX.length());
                    }
                    values.put("attendeeEmail", email);

                    Iterator j = attendeeParameters.iterator();
                    while (j.hasNext()) {
                        Parameter p = (Parameter) j.next();
                        String parameterName = p.getName();

                        if ("PARTSTAT".equalsIgnoreCase(parameterName)) {
                            String partStat = p.getValue();
                            // PARTSTAT values outside the four mapped ones, such as DELEGATED, are
                            // stored as ATTENDEE_STATUS_NONE.
                            int status = Attendees.ATTENDEE_STATUS_NONE;
                            if (PartStat.ACCEPTED.getValue().equalsIgnoreCase(partStat)) {
                                status = Attendees.ATTENDEE_STATUS_ACCEPTED;
                            } else if (PartStat.DECLINED.getValue().equalsIgnoreCase(partStat)) {
                                status = Attendees.ATTENDEE_STATUS_DECLINED;
                            } else if (PartStat.TENTATIVE.getValue().equalsIgnoreCase(partStat)) {
                                status = Attendees.ATTENDEE_STATUS_TENTATIVE;
                            } else if (PartStat.NEEDS_ACTION.getValue().equalsIgnoreCase(partStat)) {
                                status = Attendees.ATTENDEE_STATUS_INVITED;
                            }
                            values.put("attendeeStatus", status);
                        } else if ("CN".equals(parameterName)) {
                            values.put("attendeeName", p.getValue());
                        } else if (XProperties.isExtended(parameterName)) {
                            // The key combines the email and the parameter name, so generateEvent
                            // can find the parameters again through getAttendeeParametersMap by
                            // email.
                            String key = XProperties.generateAttendeeKey(email, parameterName);
                            String value = p.getValue();
                            ContentValues extendedValues = XProperties.generateExtendedValues(key, value);
                            List<ContentValues> extendeds = eventDetails.getExtendedValuesList();
                            extendeds.add(extendedValues);
                        }
                    }
                    attendees.add(values);
                }
            }
        }
    }

    /**
     * Generates a random unique id.
     */
    public static String generateUid(){
        // Returns a random UUID in its 36-character hyphenated text form.
        return UUID.randomUUID().toString();
    }

    /**
     * Returns a default UTC VTimeZone.
     */
    public static VTimeZone generateDefaultVTimeZone() {

        PropertyFactoryImpl pFactory = PropertyFactoryImpl.getInstance();
        // Built anew on each call from generateDefaultTimeZone, so callers get a separate
        // VTIMEZONE every time.
        TimeZone defaultTimeZone = generateDefaultTimeZone(pFactory);
        return defaultTimeZone.getVTimeZone();
    }

    public static String generateSourceId(String remoteFolderPath, String uid) {
        // No separator is inserted, so remoteFolderPath must already end with one.
        return remoteFolderPath + uid + EVENT_FILE_EXTENSION;
    }

    public static String generateExceptionSyncId(String syncId, String originalInstanceTime) {
        // Uses the same "_" joining that addEventValues applies when it reads a RECURRENCE-ID.
        return syncId + "_" + originalInstanceTime;
    }

    // Private helper methods

    private static TimeZone generateTimeZone(
        PropertyFactoryImpl pFactory,
        ContentValues values,
        TimeZoneRegistry tzRegistry) {

        net.fortuna.ical4j.model.TimeZone tz = null;
        // A missing eventTimezone column, or a null result from the registry for an unknown id,
        // falls back to the synthetic UTC zone.
        String tzName = values.getAsString("eventTimezone");
        if (tzName != null) {
            tz = tzRegistry.getTimeZone(tzName);
        }
        if (tz == null) {
            tz = generateDefaultTimeZone(pFactory);
        }
        return tz;
    }

    /**
     * Builds a minimal VTIMEZONE with TZID UTC and a single STANDARD block with zero offsets. It
     * is wrapped in an ical4j TimeZone so that DateTime.setTimeZone can use it.
     */
    private static TimeZone generateDefaultTimeZone(PropertyFactoryImpl pFactory) {

        // Generate default timezone
        PropertyList tzProperties = new PropertyList();
        add(tzProperties, generateGenericProperty(pFactory, "TZID", "UTC"));

        ComponentList components = new ComponentList();
        add(components, generateStandard(pFactory));

        VTimeZone vTimeZone = new VTimeZone(tzProperties, components);
        return new TimeZone(vTimeZone);
    }

    /**
     * Maps one EventDetails to a VEVENT. selfOrganizerName is empty when
     * the account does not organize the event. mainEventInstance is null for the main event and
     * set for exceptions. forUpload forces an ORGANIZER even when no attendees are written.
     */
    private static VEvent generateEvent(
        PropertyFactoryImpl pFactory,
        TimeZoneRegistry tzRegistry,
        TimeZone timeZone,
        String selfOrganizerName,
        EventDetails eventInstance,
        EventDetails mainEventInstance,
        boolean forUpload){

        ContentValues values = eventInstance.getEventValues();
        List<ContentValues> attendeeList = eventInstance.getAttendeeValuesList();
        List<ContentValues> reminderList = eventInstance.getReminderValuesList();
        // Wraps the stored extended values. It supplies extra event properties, attendee
        // parameters by email and serialized reminders for the steps below.
        XProperties extendedProperties = new XProperties(eventInstance.getExtendedValuesList(), UNHANDLED_EVENT_PROPERTIES);

        PropertyList eventProperties = new PropertyList();
        // UID comes from _sync_id. Exceptions take the main event's, because rows filled by
        // addEventValues for exceptions hold the suffixed id from generateExceptionSyncId.
        add(eventProperties, generateGenericProperty(pFactory, "UID",
            (mainEventInstance != null ? mainEventInstance : eventInstance).getEventValues().getAsString("_sync_id")));
        add(eventProperties, generateGenericProperty(pFactory, "SUMMARY", values.getAsString("title")));
        add(eventProperties, generateGenericProperty(pFactory, "DESCRIPTION", values.getAsString("description")));
        add(eventProperties, generateGenericProperty(pFactory, "LOCATION", values.getAsString("eventLocation")));
        add(eventProperties, generateGenericProperty(pFactory, "RRULE", values.getAsString("rrule")));
        // eventStatus and sync_data9 are read as strings and parsed back to int. An unmapped
        // status gives null from generateStatusProperty, so no STATUS is written.
        add(eventProperties, generateStatusProperty(values.getAsString("eventStatus")));
        add(eventProperties, generateSequenceProperty(values.getAsString("sync_data9")));

        for (Property extendedProperty : extendedProperties.getEventPropertyList()) {
            add(eventProperties, extendedProperty);
        }

        boolean originalAllDay = false;
        // RECURRENCE-ID follows the main event's allDay flag, not the exception's own, so an
        // all-day series writes a DATE-valued RECURRENCE-ID.
        if (mainEventInstance != null) {
            Integer allDayStatus = mainEventInstance.getEventValues().getAsInteger("allDay");
            if (allDayStatus != null) {
                if (allDayStatus == 1) {
                    originalAllDay = true;
                } else {
                    originalAllDay = false;
                }
            }
        }
        // Without originalInstanceTime, generateDateProperty returns null and add leaves out
        // RECURRENCE-ID.
        add(eventProperties, generateDateProperty("RECURRENCE-ID", values.getAsLong("originalInstanceTime"), timeZone, !originalAllDay));

        boolean allDay = false;
        Integer allDayStatus = values.getAsInteger("allDay");
        if (allDayStatus != null) {
            if (allDayStatus == 1) {
                allDay = true;
            } else {
                allDay = false;
            }
        }
        // All-day instances get a VALUE=DATE start; timed ones get a date-time in the shared zone.
        DateProperty startProperty = generateDateProperty("DTSTART", values.getAsLong("dtstart"), timeZone, !allDay);
        add(eventProperties, startProperty);

        Long endTime = values.getAsLong("dtend");
        if (endTime == null) {
            // Without dtend, the end is DTSTART plus the stored duration, so PT1H gives an end one
            // hour later. If both are missing, DTEND is omitted.
            endTime = getEnd(startProperty, values.getAsString("duration"));
        }

        add(eventProperties, generateDateProperty("DTEND", endTime, timeZone, !allDay));

        String organizer = values.getAsString("organizer");
        // Returns true only if at least one attendee other than the organizer and the
        // self-organizer was written.
        boolean attendeesAdded = addAttendees(eventProperties, attendeeList, extendedProperties, organizer, selfOrganizerName);
        // The ORGANIZER is added when attendees were added or when the caller forces it
        if (attendeesAdded || forUpload){
            add(eventProperties, generateEmailProperty(pFactory, "ORGANIZER", organizer));
        }

        ComponentList components = new ComponentList();
        // Reminder rows and serialized reminders become VALARM subcomponents of this VEVENT.
        addReminders(
            pFactory,
            tzRegistry,
            components,
            reminderList,
            extendedProperties);

        return new VEvent(eventProperties, components);
    }

    /**
     * Writes ATTENDEE properties, skipping the organizer and self-organizer addresses, compared
     * ignoring case. Each one gets CN, PARTSTAT, RSVP=TRUE and any extended parameters stored for
     * its email.
     */
    private static boolean addAttendees(PropertyList eventProperties, List<ContentValues> attendeeList, XProperties extendedProperties, String organizer, String selfOrganizerName) {
        boolean addedAttendees = false;
        ParameterFactoryImpl pFactory = ParameterFactoryImpl.getInstance();
        for (ContentValues attendeeValues : attendeeList) {
            String email = attendeeValues.getAsString("attendeeEmail");
            if (!organizer.equalsIgnoreCase(email) && !selfOrganizerName.equalsIgnoreCase(email)) {
                Attendee attendee = new Attendee();
                ParameterList attendeeParameters = attendee.getParameters();
                add(attendeeParameters, generateGenericParameter(pFactory, "CN", attendeeValues.getAsString("attendeeName")));
                add(attendeeParameters, generatePartStatParameter(attendeeValues.getAsString("attendeeStatus")));
                add(attendeeParameters, Rsvp.TRUE);

                List<Parameter> extendedParameters = extendedProperties.getAttendeeParametersMap().get(email);
                if (extendedParameters != null) {
                    for (Parameter extendedParameter : extendedParameters) {
                        add(attendeeParameters, extendedParameter);
                    }
                }

                URI address = null;
                // The bare stored address gets the mailto prefix back before it is parsed as a
                // URI.
                String emailStr = addEmailPrefix(email);
                if (emailStr != null) {
                    try {
                        address = new URI(emailStr);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                }

                attendee.setCalAddress(address);
                add(eventProperties, attendee);
                addedAttendees = true;
            }
        }
        return addedAttendees;
    }

    /**
     * Emits VALARMs from two sources. Reminder rows become display, email or procedure alarms
     * timed before the start. Serialized reminders kept by the public addReminders are rebuilt by
     * parsing the text from VAlarmUtils.generateVAlarm.
     */
    private static void addReminders(
        PropertyFactoryImpl pFactory,
        TimeZoneRegistry tzRegistry,
        ComponentList components,
        List<ContentValues> reminderList,
        XProperties extendedProperties) {

        Iterator i = reminderList.iterator();
        while (i.hasNext()) {
            ContentValues reminderValues = (ContentValues) i.next();
            Dur reminderDuration = generateDuration(reminderValues.getAsString("minutes"));
            // Negating makes the trigger precede the start, so 15 minutes becomes -PT15M.
            Dur triggerDuration = reminderDuration.negate();
            VAlarm vAlarm = new VAlarm(triggerDuration);

            ParameterList triggerParameters = vAlarm.getTrigger().getParameters();
            // RELATED=START anchors the trigger to DTSTART rather than DTEND.
            add(triggerParameters, Related.START);

            PropertyList alarmProperties = vAlarm.getProperties();
            // An unmapped method code makes generateActionProperty return null, so the alarm gets
            // no ACTION.
            add(alarmProperties, generateActionProperty(reminderValues.getAsString("method")));
            // Every alarm gets an empty DESCRIPTION, which iCalendar requires on DISPLAY alarms.
            add(alarmProperties, generateGenericProperty(pFactory, "DESCRIPTION", ""));

            add(components, vAlarm);
        }

        i = extendedProperties.getSerializedReminderList().iterator();
        while (i.hasNext()) {
            String reminder = (String) i.next();
            String alarm = VAlarmUtils.generateVAlarm(reminder);

            StringReader stringReader = new StringReader(alarm);
            CalendarBuilder builder = new CalendarBuilder(tzRegistry);
            try {
                net.fortuna.ical4j.model.Calendar calendar = builder.build(stringReader);
                // The VALARM is taken from the parsed wrapper. A parse failure drops that
                // reminder, and a null component is skipped by add.
                VAlarm component = (VAlarm) calendar.getComponent("VALARM");
                add(components, component);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (net.fortuna.ical4j.data.ParserException e) {
                e.printStackTrace();
            }
        }
    }

    private static Standard generateStandard(PropertyFactoryImpl pFactory) {

        // Use standard of epoch
        PropertyList standardProperties = new PropertyList();
        // Starts at epoch 0 with no zone, so generateDateProperty marks the DTSTART as UTC.
        add(standardProperties, generateDateProperty("DTSTART", 0L, null, true));
        add(standardProperties, generateGenericProperty(pFactory, "TZOFFSETFROM", DEFAULT_TZOFFSET));
        add(standardProperties, generateGenericProperty(pFactory, "TZOFFSETTO", DEFAULT_TZOFFSET));
        add(standardProperties, generateGenericProperty(pFactory, "TZNAME", "UTC"));
        return new Standard(standardProperties);
    }

    /**
     * Returns null for null minutes. Worked example: 1590 gives days 1, hours 26 % 24 = 2, minutes
     * 30, so Dur(1, 2, 30, 0). Non-numeric text throws NumberFormatException.
     */
    private static Dur generateDuration(String minutes) {
        Dur duration = null;
        if (minutes != null) {
            int minutesLeft = Integer.parseInt(minutes);
            int days = minutesLeft / (24 * 60);
            int hours = (minutesLeft / 60) % 24;
            minutesLeft = minutesLeft % 60;
            duration = new Dur(days, hours, minutesLeft, 0);
        }
        return duration;
    }

    /**
     * Returns null for a null time, so add skips the property. Date-times are set in the given
     * zone, or in UTC when timeZone is null. Otherwise a date-only value is built.
     */
    private static DateProperty generateDateProperty(String type, Long time, TimeZone timeZone, boolean isDatetime) {

        DateProperty result = null;
        if (time != null) {
            Date date = null;
            if (isDatetime) {
                DateTime datetime = new DateTime(time);
                if (timeZone != null) {
                    datetime.setTimeZone(timeZone);
                } else {
                    datetime.setUtc(true);
                }
                date = datetime;
            } else {
                date = new Date(time);
            }

            if ("DTSTART".equals(type)) {
                result = new DtStart(date);
            } else if ("DTEND".equals(type)) {
                result = new DtEnd(date);
            } else if ("RECURRENCE-ID".equals(type)) {
                result = new RecurrenceId(date);
            }

            // Keeps the VALUE parameter consistent with the value form: it is removed for
            // date-times and set to DATE for dates.
            if (isDatetime){
                result.getParameters().removeAll(Value.DATE.getName());
            } else {
                result.getParameters().replace(Value.DATE);
            }
        }
        return result;
    }

    private static Property generateStatusProperty(String status) {

        Property property = null;
        if (status != null) {
            // Maps provider status codes to VEVENT status constants; any other code returns null
            // and no STATUS is written.
            switch (Integer.parseInt(status)) {
            case Events.STATUS_CANCELED:
                property = Status.VEVENT_CANCELLED;
                break;
            case Events.STATUS_TENTATIVE:
                property = Status.VEVENT_TENTATIVE;
                break;
            case Events.STATUS_CONFIRMED:
                property = Status.VEVENT_CONFIRMED;
                break;
            }
        }
        return property;
    }

    private static Property generateActionProperty(String method) {
        Property property = null;
        if (method != null) {
            // METHOD_DEFAULT and METHOD_SMS both become PROCEDURE, so the two cannot be told apart
            // after a round trip.
            switch (Integer.parseInt(method)) {
            case Reminders.METHOD_DEFAULT:
            case Reminders.METHOD_SMS:
                property = Action.PROCEDURE;
                break;
            case Reminders.METHOD_ALERT:
                property = Action.DISPLAY;
                break;
            case Reminders.METHOD_EMAIL:
                property = Action.EMAIL;
                break;
            }
        }
        return property;
    }

    private static Property generateSequenceProperty(String syncData9) {
        Property sequence = null;
        if (syncData9 != null){
            // Parses the stored sequence text; a non-numeric value throws NumberFormatException.
            sequence = new Sequence(Integer.parseInt(syncData9));
        }
        return sequence;
    }

    private static Property generateEmailProperty(
        PropertyFactoryImpl pFactory,
        String propertyName,
        String email) {

        Property property = null;
        // A null address returns null, so no property of that name is written.
        if (email != null) {
            String emailString = addEmailPrefix(email);
            property = generateGenericProperty(pFactory, propertyName, emailString);
        }
        return property;
    }

    private static Property generateGenericProperty(PropertyFactoryImpl pFactory, String name, String value) {
        Property property = null;
        if (value != null) {
            try {
                // On any listed failure the trace is printed and null is returned, so add drops
                // the property. Only IllegalArgumentException is also counted in the metrics.
                property = pFactory.createProperty(name, null, value);
            } catch (java.io.IOException e) {
                e.printStackTrace();
            } catch (java.net.URISyntaxException e) {
                e.printStackTrace();
            } catch (java.text.ParseException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e){
                // Count these failures in the metrics
                PimMetricsLoggingHelper.incrementCounters(
                    PimMetricsLoggingHelper.Components.CALDAV_EXCEPTION_COUNTERS,
                    PimMetricsLoggingHelper.Events.CALDAV_DESERIALIZATION_EXCEPTIONS,
                    PimMetricsLoggingHelper.ChildCounters.CALDAV_PROPERTY_GENERATION);
                e.printStackTrace();
            }
        }
        return property;
    }

    private static Parameter generateGenericParameter(ParameterFactoryImpl pFactory, String name, String value) {
        Parameter parameter = null;
        if (value != null) {
            try {
                // Same failure handling as generateGenericProperty, counted under the parameter
                // child counter.
                parameter = pFactory.createParameter(name, value);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e){
                PimMetricsLoggingHelper.incrementCounters(
                    PimMetricsLoggingHelper.Components.CALDAV_EXCEPTION_COUNTERS,
                    PimMetricsLoggingHelper.Events.CALDAV_DESERIALIZATION_EXCEPTIONS,
                    PimMetricsLoggingHelper.ChildCounters.CALDAV_PARAMETER_GENERATION);
                e.printStackTrace();
            }
        }
        return parameter;
    }

    private static Parameter generatePartStatParameter(String attendeeStatus) {
        Parameter parameter = null;
        if (attendeeStatus != null) {
            switch (Integer.parseInt(attendeeStatus)) {
            // NONE and INVITED both become NEEDS-ACTION, which addAttendees reads back as INVITED,
            // so NONE turns into INVITED after a round trip.
            case Attendees.ATTENDEE_STATUS_NONE:
            case Attendees.ATTENDEE_STATUS_INVITED:
                parameter = PartStat.NEEDS_ACTION;
                break;
            case Attendees.ATTENDEE_STATUS_ACCEPTED:
                parameter = PartStat.ACCEPTED;
                break;
            case Attendees.ATTENDEE_STATUS_DECLINED:
                parameter = PartStat.DECLINED;
                break;
            case Attendees.ATTENDEE_STATUS_TENTATIVE:
                parameter = PartStat.TENTATIVE;
                break;
            }
        }
        return parameter;
    }

    /**
     * These overloads ignore null, which lets the generate* helpers return null to mean "omit this
     * item".
     */
    private static void add(ParameterList list, Parameter parameter) {
        if (parameter != null) {
            list.add(parameter);
        }
    }

    private static void add(PropertyList list, Property property) {
        if (property != null) {
            list.add(property);
        }
    }

    private static void add(ComponentList list, Component component) {
        if (component != null) {
            list.add(component);
        }
    }

    private static String addEmailPrefix(String email) {
        // The prefix is added only when missing, and null passes through unchanged.
        if (email != null && !email.startsWith(EMAIL_PREFIX)) {
            return EMAIL_PREFIX + email;
        }
        return email;
    }

    private static Long getEnd(DateProperty startProperty, String durationStr) {
        Long timestamp = null;
        if (startProperty != null && durationStr != null) {
            // Parses the stored iCalendar duration text and adds it to the start date to get the
            // end in milliseconds.
            Dur duration = new Dur(durationStr);
            java.util.Date dateEnd = duration.getTime(startProperty.getDate());
            timestamp =  dateEnd.getTime();
        }
        return timestamp;
    }

    /**
     * @param startTimeMillis long
     * @param endTimeMillis long
     * @return Duration, null unless end is after start
     */
    private static Duration getDurationFromStartAndEnd(long startTimeMillis, long endTimeMillis) {

        Duration returnDuration = null;
        long diffTimeMillis = endTimeMillis - startTimeMillis;
        if (diffTimeMillis > 0) {

            long diffTimeDays = diffTimeMillis / DateUtils.DAY_IN_MILLIS;
            if (diffTimeDays > 0) {
                diffTimeMillis -= diffTimeDays * DateUtils.DAY_IN_MILLIS;
            }
            long diffTimeHours = diffTimeMillis / DateUtils.HOUR_IN_MILLIS;
            if (diffTimeHours > 0) {
                diffTimeMillis -= diffTimeHours * DateUtils.HOUR_IN_MILLIS;
            }
            long diffTimeMinutes = diffTimeMillis / DateUtils.MINUTE_IN_MILLIS;
            if (diffTimeMinutes > 0) {
                diffTimeMillis -= diffTimeMinutes * DateUtils.MINUTE_IN_MILLIS;
            }
            long diffTimeSeconds = diffTimeMillis / DateUtils.SECOND_IN_MILLIS;

            Dur duration = new Dur((int) diffTimeDays, (int) diffTimeHours, (int) diffTimeMinutes, (int) diffTimeSeconds);

            returnDuration = new Duration(duration);
        }
        return returnDuration;
    }

    /**
     * Returns null for a missing property so callers can store absent fields as null without
     * checks.
     */
    public static String safeGetValue(Property p) {
        String value = null;
        if (p != null) {
            value = p.getValue();
        }
        return value;
    }

    /**
     * Properties named here have no column of their own. They are passed to XProperties both when
     * reading and when writing, so they are stored and regenerated through extended values.
     */
    public static final HashSet<String> UNHANDLED_EVENT_PROPERTIES = new HashSet<String>();
    static {
        // Add event properties we don't currently handle.
        UNHANDLED_EVENT_PROPERTIES.add("CATEGORIES");
        UNHANDLED_EVENT_PROPERTIES.add("CLASS");
        UNHANDLED_EVENT_PROPERTIES.add("TRANSP");
        UNHANDLED_EVENT_PROPERTIES.add("URL");
    }
}
