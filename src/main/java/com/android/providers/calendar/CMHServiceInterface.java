/*
 * Mirrors calendar event inserts, deletes and updates to an external CMH service by packing each
 * change into an explicit service intent. Each public mirroring method first asks isCMHReady,
 * which requires that emergency mode is off, that the CMH package is installed and that a system
 * property has not switched the feature off. It then builds a top-level Bundle with an "operation"
 * code (0 insert, 1 delete, 2 update) and the "origin" tag. A nested "data" Bundle carries the URI
 * plus values, a where clause or both, and the whole is handed to startService. The class keeps no
 * state, and any exception is caught and logged so the calling provider code carries on.
 */
package com.android.providers.calendar;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemProperties;
import android.provider.CalendarContract.Events;
import android.util.Log;

import com.sec.android.emergencymode.EmergencyManager;

public class CMHServiceInterface {

    private static final String TAG = CMHServiceInterface.class.getSimpleName();

    /**
     * Replication of a inserted event on CMH Database
     */
    public static void insertEventCMH(Context context, ContentValues values, Uri insertUri, long eventId) {
        try {
            // Nothing is sent unless all readiness checks pass; on a device without the CMH
            // package the method returns after the package lookup and a warning log.
            if (isCMHReady(context)) {
                // put values only if they are available
                ContentValues cmhValues;
                // Provider column names are translated to the keys the CMH service is sent, e.g.
                // Events.TITLE goes out as "eventTitle" and Events.ALL_DAY as "isallDay"; a column
                // missing from the inserted values is left out, so only the fields the caller
                // supplied are forwarded.
                cmhValues = new ContentValues();
                // The id comes from the eventId argument and is stored as a long, whereas
                // updateTimeNameEventCMH stores the id as the string taken from the URI.
                cmhValues.put("event_id", eventId);
                String eventTitle = values.getAsString(Events.TITLE);
                if (eventTitle != null) {
                    cmhValues.put("eventTitle", eventTitle);
                }
                Long dtStart = values.getAsLong(Events.DTSTART);
                if (dtStart != null) {
                    cmhValues.put("dtstart", dtStart);
                }
                Long dtEnd = values.getAsLong(Events.DTEND);
                if (dtEnd != null) {
                    cmhValues.put("dtend", dtEnd);
                }
                String eventTimezone = values.getAsString(Events.EVENT_TIMEZONE);
                if (eventTimezone != null) {
                    cmhValues.put("timezone", eventTimezone);
                }
                String eventLocation = values.getAsString(Events.EVENT_LOCATION);
                if (eventLocation != null) {
                    cmhValues.put("eventLocation", eventLocation);
                }
                String eventDescription = values.getAsString(Events.DESCRIPTION);
                if (eventDescription != null) {
                    cmhValues.put("eventDescription", eventDescription);
                }
                Integer eventColor = values.getAsInteger(Events.EVENT_COLOR);
                if (eventColor != null) {
                    cmhValues.put("eventColor", eventColor);
                }
                Integer eventStatus = values.getAsInteger(Events.STATUS);
                if (eventStatus != null) {
                    cmhValues.put("eventStatus", eventStatus);
                }
                Integer isAllDay = values.getAsInteger(Events.ALL_DAY);
                if (isAllDay != null) {
                    cmhValues.put("isallDay", isAllDay);
                }

                // The intent names the target package and class explicitly, so it is delivered
                // only to that service component; the action string is the same for every
                // operation.
                Intent serviceIntent = new Intent("com.samsung.cmh.action.CMH_EXECUTE");
                serviceIntent.setClassName("com.samsung.cmh", "com.samsung.cmh.service.CMHService");

                Bundle bundle = new Bundle();
                // Operation 0 marks an insert; deleteEventCMH uses 1 and both update methods use
                // 2.
                bundle.putInt("operation", 0);
                bundle.putString("origin", "CalendarProvider");
                Bundle data = new Bundle();
                // The outer bundle carries only the operation and origin, while the nested "data"
                // bundle carries the payload: here the inserted row's URI as a string and the
                // translated values.
                data.putString("uri", insertUri.toString());
                data.putParcelable("contentvalues", cmhValues);
                bundle.putBundle("data", data);
                serviceIntent.putExtras(bundle);

                Log.d(TAG, "Sending insert intent to CMH");
                // startService returns no result to this code, so the caller never learns whether
                // the service handled the change.
                context.startService(serviceIntent);
            }
        } catch (Exception e) {
            // Catching every exception keeps a failure of the mirror from disturbing the provider
            // operation that triggered it.
            Log.e(TAG, "Exception in insertEventCMH", e);
        }
    }

    /**
     * Replication of a deleted Event on CMH Database
     */
    public static void deleteEventCMH(Context context, Uri deleteUri) {
        try {
            if (isCMHReady(context)) {
                // The event id is the last path segment of the deleted row's URI, e.g. a URI
                // ending in /events/42 yields "42" and the selection event_id = ? with the
                // argument "42".
                String eventId = deleteUri.getLastPathSegment();
                String where = "event_id = ?";
                final String[] whereArgs = new String[] {
                        eventId
                };

                Intent serviceIntent = new Intent("com.samsung.cmh.action.CMH_EXECUTE");
                serviceIntent.setClassName("com.samsung.cmh", "com.samsung.cmh.service.CMHService");

                Bundle bundle = new Bundle();
                bundle.putInt("operation", 1);
                bundle.putString("origin", "CalendarProvider");
                Bundle data = new Bundle();
                data.putString("uri", deleteUri.toString());
                // Unlike insert, delete sends no values, only the URI and the selection that
                // identifies the row.
                data.putString("where", where);
                data.putStringArray("whereargs", whereArgs);
                bundle.putBundle("data", data);
                serviceIntent.putExtras(bundle);

                Log.d(TAG, "Sending delete intent to CMH");

                context.startService(serviceIntent);
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception in deleteEventCMH", e);
        }
    }

    /**
     * Set a new Title of a event on CMH Database
     */
    public static void updateNameEventCMH(Context context, Uri eventUri, String newTitle) {
        try {
            if (isCMHReady(context)) {
                ContentValues values;
                values = new ContentValues();
                // This update carries the single key "title", and the event id travels only in the
                // where arguments, not in the values.
                values.put("title", newTitle);

                String eventId = eventUri.getLastPathSegment();
                final String where = "event_id = ?";
                final String[] whereArgs = new String[] {
                        eventId
                };

                Intent serviceIntent = new Intent("com.samsung.cmh.action.CMH_EXECUTE");
                serviceIntent.setClassName("com.samsung.cmh", "com.samsung.cmh.service.CMHService");

                Bundle bundle = new Bundle();
                // Shares update code 2 with updateTimeNameEventCMH.
                bundle.putInt("operation", 2);
                bundle.putString("origin", "CalendarProvider");
                Bundle data = new Bundle();
                data.putString("uri", eventUri.toString());
                data.putParcelable("contentvalues", values);
                data.putString("where", where);
                data.putStringArray("whereargs", whereArgs);
                bundle.putBundle("data", data);
                serviceIntent.putExtras(bundle);

                Log.d(TAG, "Sending update intent for event title change to CMH");
                context.startService(serviceIntent);
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception in updateNameEventCMH", e);
        }
    }

    /**
     * Set a new StartTime/EndTime of a event on CMH Database
     */
    public static void updateTimeNameEventCMH(Context context, Uri eventUri, ContentValues values) {
        try {
            if (isCMHReady(context)) {
                // The id from the URI is used twice: as the selection argument and, below, as an
                // "event_id" value.
                final String eventId = eventUri.getLastPathSegment();

                // where clause to fetch the correct row to update
                final String where = "event_id = ?";
                final String[] whereArgs = new String[] {
                        eventId
                };

                // Despite the method's name, any of the same nine fields insertEventCMH maps is
                // forwarded when present, not just the start and end times.
                ContentValues cmhValues = new ContentValues();
                // put event id which needs to be updated
                cmhValues.put("event_id", eventId);

                // put values only if they are available
                String eventTitle = values.getAsString(Events.TITLE);
                if (eventTitle != null) {
                    cmhValues.put("eventTitle", eventTitle);
                }
                Long dtstart = values.getAsLong(Events.DTSTART);
                if (dtstart != null) {
                    cmhValues.put("dtstart", dtstart);
                }
                Long dtEnd = values.getAsLong(Events.DTEND);
                if (dtEnd != null) {
                    cmhValues.put("dtend", dtEnd);
                }
                String eventTimeZone = values.getAsString(Events.EVENT_TIMEZONE);
                if (eventTimeZone != null) {
                    cmhValues.put("timezone", eventTimeZone);
                }
                String eventLoc = values.getAsString(Events.EVENT_LOCATION);
                if (eventLoc != null) {
                    cmhValues.put("eventLocation", eventLoc);
                }
                String description = values.getAsString(Events.DESCRIPTION);
                if (description != null) {
                    cmhValues.put("eventDescription", description);
                }
                Integer eventColor = values.getAsInteger(Events.EVENT_COLOR);
                if (eventColor != null) {
                    cmhValues.put("eventColor", eventColor);
                }
                Integer eventStatus = values.getAsInteger(Events.STATUS);
                if (eventStatus != null) {
                    cmhValues.put("eventStatus", eventStatus);
                }
                Integer eventALLDay = values.getAsInteger(Events.ALL_DAY);
                if (eventALLDay != null) {
                    cmhValues.put("isallDay", eventALLDay);
                }

                Intent serviceIntent = new Intent("com.samsung.cmh.action.CMH_EXECUTE");
                serviceIntent.setClassName("com.samsung.cmh", "com.samsung.cmh.service.CMHService");

                Bundle bundle = new Bundle();
                // Update code 2 with both values and a where clause: event_id = ? selects the row
                // and cmhValues holds what to change.
                bundle.putInt("operation", 2);
                bundle.putString("origin", "CalendarProvider");
                Bundle data = new Bundle();
                data.putString("uri", eventUri.toString());
                data.putParcelable("contentvalues", cmhValues);
                data.putString("where", where);
                data.putStringArray("whereargs", whereArgs);
                bundle.putBundle("data", data);
                serviceIntent.putExtras(bundle);

                Log.d(TAG, "Sending update intent for time change to CMH");

                context.startService(serviceIntent);
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception in updateTimeNameEventCMH", e);
        }
    }

    /**
     * If service should send notifications
     */
    private static boolean isCMHReady(Context context) {
        // The checks run left to right and stop at the first failure, so in emergency mode the
        // package lookup and its log line are skipped; the result is recomputed on every call and
        // never cached.
        return (!EmergencyManager.isEmergencyMode(context) && isCMHEnabled(context) && !isFeatureDisabled(context));
    }

    /**
     * Check if CMH application is installed.
     */
    public static boolean isCMHEnabled(Context context) {
        // Logs at warning level on every call, which includes each mirroring attempt that gets
        // past the emergency-mode check.
        final boolean enabled = isInstalledApplication(
                "com.samsung.cmh", context);
        Log.w(TAG, "CMH Enabled?:" + enabled);
        return enabled;
    }

    /**
     * Check if the apk is installed.
     */
    private static boolean isInstalledApplication(String packageName,
            Context context) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;

        try {
            // getApplicationInfo throws NameNotFoundException when the package is absent, which is
            // the only path that yields false; the returned info and the GET_META_DATA flag play
            // no part in the answer.
            pm.getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * If CMH features are disabled by system property.
     */
    private static boolean isFeatureDisabled(Context context) {
        // Only the value "1", ignoring surrounding spaces and letter case, disables the feature: "
        // 1 " does, while "true" or "0" do not.
        String featureDisable = SystemProperties.get("persist.dcm.feature.disable");
        return (featureDisable != null && featureDisable.trim().equalsIgnoreCase("1"));
    }
}
