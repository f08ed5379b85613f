/*
 * Mirrors contact event rows (birthdays and other dated contact entries) into the calendar
 * provider as yearly events, linked back to their source row through the contact_data_id column.
 * Each public method takes a list of contact event data ids and turns it into an SQL IN list with
 * the same bracket-to-parenthesis rewrite. Insert and update read the matching rows from the
 * contacts data table and the profile data table through one merged cursor. For each row they
 * convert the date with convertDate and build a title from the display name, in the user's name
 * order, plus the event type label. All operations are applied in one batch after the cursor is
 * closed. Insert first asks getEventDataIdSet which ids already have events, so existing ones are
 * skipped, while delete and getEventDataIdSet share the filter from getIDsClause.
 */
package com.android.providers.calendar.feature.contactbirthday;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.os.RemoteException;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.util.TimeFormatException;

import com.samsung.android.calendar.secfeature.SECCalendarFeatures;
import com.sec.android.app.CscFeature;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;

/**
 * Only static helpers and no fields, so calls share nothing except the content providers they
 * query and write.
 */
public class CalendarDBAccess {
    /**
     * Returns the UTC-midnight epoch millis of a contact date string, accepting year.month.day,
     * month.day and the dashed or year-less forms. Anything else goes to Time.parse.
     */
    private static long convertDate(String data) {
        // Fallback returned for null input and whenever parsing throws, so callers always get a
        // usable DTSTART.
        long retVal = 2114380800000L;
        try {
            if (data != null) {
                // Only a T after the first character counts, so "1990-05-17T00:00:00" is cut to
                // "1990-05-17". A leading T is left in place.
                int tPos = data.indexOf("T");
                if (tPos > 0) {
                    data = data.substring(0, tPos);
                }
                // Removing "--" first turns the year-less form "--05-17" into "05-17". Turning
                // dashes into dots then lets dashed and dotted dates split the same way.
                data = data.replace("--", "");
                data = data.replace("-", ".");
                String[] dataArray = data.split("[.]");
                // Three parts are year, month, day and two parts are month, day. Any other count,
                // such as a compact "19900517", falls to the Time.parse branch.
                if (dataArray.length == 3 || dataArray.length == 2) {
                    Calendar calendar = Calendar.getInstance();
                    // Hour, minute and second are zeroed in UTC, so every result is midnight UTC
                    // of the chosen day.
                    Time time = new Time();
                    time.hour = 0;
                    time.minute = 0;
                    time.second = 0;
                    time.timezone = "UTC";
                    if(dataArray.length == 3){
                        // A "0000" or empty year part means no year is known, so the current year
                        // is used. For example ".05.17", left after "-05-17", splits into "",
                        // "05", "17".
                        if("0000".equals(dataArray[0]) || "".equals(dataArray[0])) {
                            time.year = calendar.get(Calendar.YEAR);
                        }else {
                            time.year = Integer.parseInt(dataArray[0]);
                        }
                        // Time months are zero-based, so "05" becomes 4.
                        time.month = Integer.parseInt(dataArray[1]) - 1;
                        time.monthDay = Integer.parseInt(dataArray[2]);
                    }else if(dataArray.length == 2){
                        time.month = Integer.parseInt(dataArray[0]) - 1;
                        time.monthDay = Integer.parseInt(dataArray[1]);
                        int year = calendar.get(Calendar.YEAR);                        
                        // After the shift, month 1 is February.
                        if(time.month == 1 && time.monthDay == 29) {
                            // Feb 29 without a year: move to the next leap year
                            while (!((year % 4 == 0) && (year % 100 != 0)) && year % 400 != 0) {
                                year++;
                            }
                        }
                        time.year = year;
                    }
                    // normalize(true) ignores daylight saving and returns epoch millis. It also
                    // rolls over out-of-range fields, so day 31 of a 30-day month becomes the
                    // first of the next month.
                    retVal = time.normalize(true);                    
                } else {
                    // Here the string already has dashes replaced by dots, and it is parsed as-is
                    // in UTC. A compact "19900517" yields midnight UTC of that day.
                    Time time = new Time();
                    time.timezone = "UTC";
                    time.parse(data);
                    retVal = time.normalize(true);
                }
            }
        } catch (NumberFormatException e1) {
            e1.printStackTrace();
        } catch (TimeFormatException e2) {
            e2.printStackTrace();
        }
        return retVal;
    }
    
    /**
     * Reads the contacts name-order setting. A missing setting or any other failure falls back to
     * DISPLAY_ORDER_PRIMARY, so the titles then use DISPLAY_NAME.
     */
    private static int getDisplayOrder(Context context) {
        try {
            return Settings.System.getInt(context.getContentResolver(),
                 ContactsContract.Preferences.DISPLAY_ORDER);
        } catch (Settings.SettingNotFoundException e) {
            
        } catch (Exception e) {
            
        }
        return ContactsContract.Preferences.DISPLAY_ORDER_PRIMARY;
   }
   
    
    /**
     * Builds the shared where clause for calendar events. Rows whose contact_account_type matches
     * the like pattern are excluded, and either the given IN list, e.g. "(12, 34)", or any
     * non-null contact_data_id is required.
     */
    private static String getIDsClause(String upgradeClause) {
        return upgradeClause != null?
            "contact_account_type not like '%com.google%' AND contact_data_id in " + upgradeClause: 
            "contact_account_type not like '%com.google%' AND contact_data_id is not null ";
    }
    /**
     * Updates the calendar events that were created from the given
     * contact event data ids with the current contact data.
     * @param context
     * @param upgradeSet
     */
   public static void updateToCalendarDB(Context context, ArrayList<String> upgradeSet, SECCalendarFeatures secCalendarFeatures) {
       Cursor cursor = null;
       Cursor contactCursor = null;
       Cursor profilecursor = null;
       // Arrays.toString gives "[12, 34]", which becomes "(12, 34)". The ids go into the SQL
       // unquoted, and an empty list yields "()".
       String upgradeClause = Arrays.toString(upgradeSet.toArray(new String[upgradeSet.size()])).replace("[", "(").replace("]", ")");
       // UTC matches the UTC midnight that convertDate produces for DTSTART.
       String timezone = "UTC";
       ArrayList<ContentProviderOperation> operationlist = new ArrayList<ContentProviderOperation>();
       ContentProviderOperation.Builder builder;
       // Read once, so every title in this call uses the same name order.
       int displayOrder = getDisplayOrder(context);   		
       try {
           
           // The MIME type is bound as a parameter, so only event rows among the listed ids are
           // returned.
           String selectionString = ContactsContract.Data.MIMETYPE + "= ? AND "
                   + ContactsContract.CommonDataKinds.Event._ID + " in " + upgradeClause;
           
           String[] whereClauseParamString = new String[] { ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE };
           
           String[] contactsSelectedFields = new String[] { ContactsContract.CommonDataKinds.Event._ID,
                   ContactsContract.CommonDataKinds.Event.START_DATE,
                   ContactsContract.CommonDataKinds.Event.TYPE,
                   ContactsContract.CommonDataKinds.Event.LABEL,
                   ContactsContract.CommonDataKinds.Event.RAW_CONTACT_ID,
                   ContactsContract.CommonDataKinds.Event.ACCOUNT_NAME,
                   ContactsContract.CommonDataKinds.Event.ACCOUNT_TYPE,
                   ContactsContract.CommonDataKinds.Event.DISPLAY_NAME,
                   ContactsContract.CommonDataKinds.Event.DISPLAY_NAME_ALTERNATIVE,
                   "data14",
                   "data15"};
           
           contactCursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                   contactsSelectedFields, selectionString, whereClauseParamString, null);
           // The same projection and selection run against the profile data, so the user's own
           // profile events are updated as well.
           profilecursor = context.getContentResolver().query(
                   Uri.parse("content://com.android.contacts/profile/data"), contactsSelectedFields,
                   selectionString, whereClauseParamString, null);
           // One merged cursor walks the contacts rows and then the profile rows. Closing it in
           // the finally block closes both underlying cursors.
           cursor = new MergeCursor(new Cursor[] { contactCursor, profilecursor });
           
           if (cursor != null) {
               // A missing column throws here. There is no catch in this try, so the exception
               // leaves the method after the cursor is closed and no batch is applied.
               int idColumnIndex = cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Event._ID);
               int timeColumnIndex = cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Event.START_DATE);
               int typeColumnIndex = cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Event.TYPE);
               int labelColumnIndex = cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Event.LABEL);
               int mainWordColumnIndex = cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Event.DISPLAY_NAME);
               int alternateWordColumnIndex = cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Event.DISPLAY_NAME_ALTERNATIVE);
               int lunarTypeColumnIndex = cursor.getColumnIndexOrThrow("data15");
               int lunarDateColumnIndex = cursor.getColumnIndexOrThrow("data14");

               while(cursor.moveToNext()) {	
            	   // A nonzero data15 marks the row as using data14 for its date instead of
            	   // START_DATE.
            	   int eventDataLunar = cursor.getInt(lunarTypeColumnIndex);
            	   String eventData = null;
                   // When the features object is present and reports no lunar support, START_DATE
                   // is always used. Otherwise, including a null features object, data15 decides,
                   // and a row whose data14 is empty is skipped with no update.
                   if (secCalendarFeatures != null && !secCalendarFeatures.isLunarCalendarSupported()) {
                	   eventData = cursor.getString(timeColumnIndex); 
                   } else {
                	   if (eventDataLunar == 0) {
                           eventData = cursor.getString(timeColumnIndex);                   
                       } else {                   
                    	   eventData = cursor.getString(lunarDateColumnIndex);
                		   if (TextUtils.isEmpty(eventData)) {
                	        	continue;
                           }
                       }
                   }
            	   
                   long eventDate = convertDate(eventData);
                   
                   StringBuilder title = new StringBuilder();
                   // The title is "Name. Label", e.g. "Ann Lee. Birthday". With a null name, only
                   // the label is used.
                   if (displayOrder == ContactsContract.Preferences.DISPLAY_ORDER_PRIMARY) {
                       if (cursor.getString(mainWordColumnIndex) != null) {
                           title.append(cursor.getString(mainWordColumnIndex));
                           title.append(". ");
                       }
                   } else {
                       if (cursor.getString(alternateWordColumnIndex) != null) {
                           title.append(cursor.getString(alternateWordColumnIndex));
                           title.append(". ");
                       }
                   }
                   
                   // Type 0 is the custom type, whose text is in LABEL. Other types use the
                   // localized string from getTypeResource.
                   if (cursor.getInt(typeColumnIndex) == 0) {
                       if (cursor.getString(labelColumnIndex) != null) {
                           title.append(cursor.getString(labelColumnIndex));
                       }
                   } else {
                       if(context.getString(ContactsContract.CommonDataKinds.Event.getTypeResource(cursor.getInt(typeColumnIndex))) != null)
                           title.append(context.getString(ContactsContract.CommonDataKinds.Event
                                   .getTypeResource(cursor.getInt(typeColumnIndex))));
                   }
                   
                   ContentValues event = new ContentValues();
                   
                   // Every event is written to calendar id 1.
                   event.put(CalendarContract.Events.CALENDAR_ID, 1);
                   event.put(CalendarContract.Events.TITLE, title.toString());
                   event.put(CalendarContract.Events.DTSTART, eventDate);
                   event.put(CalendarContract.Events.EVENT_TIMEZONE, timezone);
                   // The event lasts one day and recurs yearly up to the UNTIL limit in the rule.
                   // Unlike insert, ALL_DAY is not set here.
                   event.put(CalendarContract.Events.DURATION, "P1D");
                   event.put(CalendarContract.Events.RRULE,
                           "FREQ=YEARLY;UNTIL=20361231T000000Z;WKST=SU");
                   event.put(CalendarContract.Events.ACCESS_LEVEL, CalendarContract.Events.ACCESS_PUBLIC);
                   // A null type leaves this row without an update operation.
                   String lookingContactEventType = cursor.getString(typeColumnIndex);
                   
                   if (lookingContactEventType != null) {
                       event.put("contactEventType", lookingContactEventType);
                       StringBuilder buff = new StringBuilder();
                       buff.append(CalendarContract.Events.CONTENT_URI);
                       // setLunar is written as "1" for nonzero data15 and "0" otherwise, but only
                       // when a features object reports lunar support.
                       if (secCalendarFeatures != null && secCalendarFeatures.isLunarCalendarSupported()) {
                           String setLunarData = eventDataLunar == 0 ? "0" : "1";
                           event.put("setLunar", setLunarData);
                       }
                     // The update matches on contact_data_id alone. The account-type filter from
                     // getIDsClause is not applied here.
                     builder = ContentProviderOperation.newUpdate(Uri.parse(buff.toString()));
                    builder.withValues(event);
                    // update only the rows whose contact_data_id matches
                    builder.withSelection("contact_data_id" + "=?", new String[]{cursor.getString(idColumnIndex)});
                           operationlist.add(builder.build());
                   }
               }  
           }
       } finally{
           // The cursor is closed before the batch, so the provider work runs with no cursor held.
           if (cursor != null) {
               cursor.close();
           }
       }
       
       try{
        // All updates go in one batch after the loop. An empty list applies nothing.
        context.getContentResolver().applyBatch(CalendarContract.AUTHORITY, operationlist);
        // After a successful batch, the calling thread blocks for one second before returning.
        SystemClock.sleep(1000);  
       } catch (RemoteException e) {
        Log.w("CalendarDBAccess", "Ignoring unexpected remote exception", e);
       } catch (OperationApplicationException e) {
        Log.w("CalendarDBAccess", "Ignoring unexpected exception", e);
       } catch (IllegalArgumentException e) {
        Log.w("CalendarDBAccess", "Ignoring unexpected illegal argument exception", e);
       } catch(Exception e) {
           e.printStackTrace();
       }
      
   }
   /**
    * Deletes the calendar events linked to the listed contact data ids through getIDsClause. It
    * returns the provider's row count, or -1 when the delete throws.
    */
   public static int deleteToCalendarDB(Context context, ArrayList<String> deleteSet) {
       int deletedRows = -1;
       String deleteClause = Arrays.toString(deleteSet.toArray(new String[deleteSet.size()]))
               .replace("[", "(").replace("]", ")");
       try {
           deletedRows = context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI, getIDsClause(deleteClause), null);
       } catch (IllegalArgumentException e) {
           Log.w("CalendarDBAccess", "Ignoring unexpected illegal argument exception", e);
           // Any other exception also returns -1, since that is the initial value and it is never
           // overwritten.
           deletedRows = -1;
       } catch(Exception e) {
           e.printStackTrace();
       } 
       return deletedRows;
   }
   
   /**
    * Returns the contact_data_id values, as strings, of events that already exist for the ids in
    * existClause, which must already be a parenthesized list. A null existClause matches every
    * linked event outside the excluded account types.
    */
   public static HashSet<String> getEventDataIdSet(Context context,String existClause){
       Cursor currentCursor = null;
       HashSet<String> eventHashSet = new HashSet<String>(4);
       try{
           currentCursor = context.getContentResolver().query(
                   CalendarContract.Events.CONTENT_URI,
                   new String[] { "contact_data_id" }, getIDsClause(existClause), null, null);
           // A failed query, including a null cursor, is caught below, and the set keeps whatever
           // was read before the failure.
           while (currentCursor.moveToNext()) {
               eventHashSet.add(currentCursor.getString(0));
           }
       }catch(Exception e) {
           e.printStackTrace();
       }finally{
           if(currentCursor != null){
               currentCursor.close();
           }
       }
       return eventHashSet;
   }
   
   /**
    * Inserts one yearly all-day event per contact event id in insertSet that has no linked event
    * yet.
    */
   public static void insertToCalendarDB(Context context, ArrayList<String> insertSet, SECCalendarFeatures secCalendarFeatures) {
       String existClause = Arrays.toString(insertSet.toArray(new String[insertSet.size()]))
               .replace("[", "(").replace("]", ")");
       Cursor cursor = null;
       Cursor contactCursor = null;
       Cursor profilecursor = null;
       
       String timezone = "UTC";
       ArrayList<ContentProviderOperation> operationlist = new ArrayList<ContentProviderOperation>();
       ContentProviderOperation.Builder builder;
       int displayOrder = getDisplayOrder(context);
       // Fetched before the contacts query, so the ids in it are skipped in the loop below.
       HashSet<String> presentIdset = getEventDataIdSet(context, existClause);
       
       try {
           
           String selectionString = ContactsContract.Data.MIMETYPE + "= ? AND "
                   + ContactsContract.CommonDataKinds.Event._ID + " in " + existClause;
           
           String[] whereClauseParamString = new String[] { ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE };
                   
           String[] contactsSelectedFields = new String[] { ContactsContract.CommonDataKinds.Event._ID,
                   ContactsContract.CommonDataKinds.Event.START_DATE,
                   ContactsContract.CommonDataKinds.Event.TYPE,
                   ContactsContract.CommonDataKinds.Event.LABEL,
                   ContactsContract.CommonDataKinds.Event.RAW_CONTACT_ID,
                   ContactsContract.CommonDataKinds.Event.ACCOUNT_NAME,
                   ContactsContract.CommonDataKinds.Event.ACCOUNT_TYPE,
                   ContactsContract.CommonDataKinds.Event.DISPLAY_NAME,
                   ContactsContract.CommonDataKinds.Event.DISPLAY_NAME_ALTERNATIVE,
                   "data14",
                   "data15"};
          
                   contactCursor = context.getContentResolver().query(
                       ContactsContract.Data.CONTENT_URI,
                       contactsSelectedFields, selectionString, whereClauseParamString,
                       null);
           
           Uri dataUri = Uri.parse("content://com.android.contacts/profile/data");
           
           profilecursor = context.getContentResolver().query(dataUri, contactsSelectedFields,
                   selectionString, whereClauseParamString, null);
           
           cursor = new MergeCursor(new Cursor[] { contactCursor, profilecursor });
           
           if (cursor != null) {
               int idColumnIndex = cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Event._ID);
               int timeColumnIndex = cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Event.START_DATE);
               int typeColumnIndex = cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Event.TYPE);
               int labelColumnIndex = cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Event.LABEL);
               int contactIdColumnIndex = cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Event.RAW_CONTACT_ID);
               int accountNameColumnIndex = cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Event.ACCOUNT_NAME);
               int originalAccountTypeColumnIndex = cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Event.ACCOUNT_TYPE);		
               int mainWordColumnIndex = cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Event.DISPLAY_NAME);
               int alternateWordColumnIndex = cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Event.DISPLAY_NAME_ALTERNATIVE);
               int lunarTypeColumnIndex = cursor.getColumnIndexOrThrow("data15");
               int lunarDateColumnIndex = cursor.getColumnIndexOrThrow("data14");

               while(cursor.moveToNext()) {
                   
                   // Skips ids that already have an event. This also covers an id seen earlier in
                   // this same call, for example in both the contacts and profile results.
                   if (presentIdset.contains(cursor.getString(idColumnIndex)))
                       continue;
                   // The id is marked before the lunar and type checks. An id skipped by those
                   // checks is therefore not retried later in this call.
                   presentIdset.add(cursor.getString(idColumnIndex));
                   
                   int eventDataLunar = cursor.getInt(lunarTypeColumnIndex);
                   String eventData = null;
                   if (secCalendarFeatures != null && !secCalendarFeatures.isLunarCalendarSupported()) {
                	   eventData = cursor.getString(timeColumnIndex); 
                   } else {
                	   if (eventDataLunar == 0) {
                           eventData = cursor.getString(timeColumnIndex);                   
                       } else {                   
                    	   // As in update, a lunar row with empty data14 produces no event.
                    	   eventData = cursor.getString(lunarDateColumnIndex);
                    	   if (TextUtils.isEmpty(eventData)) {
                    		   continue;
                           } 
                       }
                   }
                   long eventDate = convertDate(eventData);
                   
                   StringBuilder title = new StringBuilder();
                   
                   if (displayOrder == ContactsContract.Preferences.DISPLAY_ORDER_PRIMARY) {
                       if (cursor.getString(mainWordColumnIndex) != null) {
                           title.append(cursor.getString(mainWordColumnIndex));
                           title.append(". ");
                       }
                   } else {
                       if (cursor.getString(alternateWordColumnIndex) != null) {
                           title.append(cursor.getString(alternateWordColumnIndex));
                           title.append(". ");
                       }
                   }
                   
                   if (cursor.getInt(typeColumnIndex) == 0) {
                       if (cursor.getString(labelColumnIndex) != null) {
                           title.append(cursor.getString(labelColumnIndex));
                       }
                   } else {
                       if(context.getString(ContactsContract.CommonDataKinds.Event.getTypeResource(cursor.getInt(typeColumnIndex))) != null)
                           title.append(context.getString(ContactsContract.CommonDataKinds.Event
                                   .getTypeResource(cursor.getInt(typeColumnIndex))));
                   }
                   
                   ContentValues event = new ContentValues();
                   
                   // The key is type#name#1, e.g. "typeA#nameB#1". A null column appears as the
                   // text "null".
                   String accountKey = cursor.getString(originalAccountTypeColumnIndex) + "#"
                           + cursor.getString(accountNameColumnIndex) + "#1";
                   
                   // When this feature flag is on, double quotes are stripped from the key and the
                   // original is logged.
                   if (CscFeature.getInstance().getEnableStatus("CscFeature_Contact_EnableMultiplePinyinSearch")) {
                       if (accountKey.indexOf('"') != -1) {
                           Log.e("CalendarDBAccess", "contact_account_type" + accountKey);
                           accountKey = accountKey.replaceAll("\"", "");
                       }
                   }
                   
                   event.put("contact_account_type", accountKey);
                   event.put(CalendarContract.Events.CALENDAR_ID, 1);
                   event.put(CalendarContract.Events.TITLE, title.toString());
                   // Unlike update, insert sets ALL_DAY along with empty description and location.
                   event.put(CalendarContract.Events.ALL_DAY, 1);
                   event.put(CalendarContract.Events.DTSTART, eventDate);
                   event.put(CalendarContract.Events.EVENT_TIMEZONE, timezone);
                   event.put(CalendarContract.Events.DURATION, "P1D");
                   event.put(CalendarContract.Events.RRULE,
                           "FREQ=YEARLY;UNTIL=20361231T000000Z;WKST=SU");
                   event.put(CalendarContract.Events.DESCRIPTION, "");
                   event.put(CalendarContract.Events.EVENT_LOCATION, "");
                   event.put(CalendarContract.Events.ACCESS_LEVEL, CalendarContract.Events.ACCESS_PUBLIC);
                   // contact_data_id is the link that update, delete and getEventDataIdSet later
                   // select on.
                   event.put("contact_data_id", cursor.getString(idColumnIndex));
                   // The contact_id column receives the RAW_CONTACT_ID value.
                   event.put("contact_id", cursor.getString(contactIdColumnIndex));
                   String lookingContactEventType = cursor.getString(typeColumnIndex);
                   
                   if (lookingContactEventType != null) {
                       event.put("contactEventType", lookingContactEventType);
                   } else {
                       // Rows with a null type are skipped without an insert, though their id
                       // stays marked.
                       continue; 
                   }
                   
                   if (secCalendarFeatures != null && secCalendarFeatures.isLunarCalendarSupported()) {
                       String setLunarData = eventDataLunar == 0 ? "0" : "1";
                       event.put("setLunar", setLunarData);
                   }
                   
                   // Each new event is a separate insert operation, and all of them are queued for
                   // the single batch.
                   builder = ContentProviderOperation.newInsert(CalendarContract.Events.CONTENT_URI);
               
               builder.withValues(event);
               operationlist.add(builder.build());
               }
           }
       } catch (OutOfMemoryError e1) {
           // An OutOfMemoryError stops the loop, but the operations built so far are still applied
           // by the batch below.
           Log.w("CalendarDBAccess", "Ignoring unexpected outofmemory exception in InsertedDataEventsThread", e1);
       } finally{
           if(cursor != null){
               cursor.close();
           }
       }
       
       try{
        // All inserts are applied together in one batch. Unlike update, this method does not sleep
        // after the batch.
        context.getContentResolver().applyBatch(CalendarContract.AUTHORITY, operationlist);
       } catch (RemoteException e) {
        Log.w("CalendarDBAccess", "Ignoring unexpected remote exception", e);
       } catch (OperationApplicationException e) {
        Log.w("CalendarDBAccess", "Ignoring unexpected exception", e);
       } catch (IllegalArgumentException e) {
        Log.w("CalendarDBAccess", "Ignoring unexpected illegal argument exception", e);
       } catch(Exception e) {
           e.printStackTrace();
       }
      
   }
}
