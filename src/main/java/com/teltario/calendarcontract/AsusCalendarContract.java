package com.teltario.calendarcontract;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;

/**
 * Calendar Provider Contract which only be used for contacts2.0 now
 * Hacking mode in provider
 * DO NOT modify this file
 */
public class AsusCalendarContract {

    private AsusCalendarContract() {}


   /**
    * <p>
    * The Event type and calendar can map to Contacts Event columns table, the table is
    * <pre>
    *                   birthday(1)      anniversary(3)
    *   EventTypes          1            NO EventType
    * calendar Recurring    1            NO EventType
    * Event Contact Type    1                  3
    * </pre><br>
    * Keep it same with EventTsdContract.Event columns table.
    * It's alos align with the CalendarContract EventTypes table columns.
    * Now we only use 1&3 and calendar recurring is 1 for value.(Ex: Anniversary can do nothing)
    * </p>
    *<p>
    * We will insert default value 0 for EventTypes'Title and Color fields
    *</p>
    */
    public static final class EventTypes implements BaseColumns{


        /**
         * @hide
         */
        private EventTypes() {
        }

        /**
         * Content provider URI to interact with the Contacts EventTypes TABLE in calendar provider
         *
         */
        public static final Uri CONTENT_URI = Uri.parse("content://com.android.calendar/eventtypes");

        /**
         * Mapping eventType between Contact EventTypes and Calendar EventsType
         *  Contact event type 1 ==> calendar event type 1
         *  Contact event type 3 ==> calendar event type 0 (the default EventType for calendar)
         * @param contactEventType
         * @return
         */
        public static int eventTypeMappingContact2Calendar(int contactEventType){
            // The -1 is never returned, since every path through the switch either assigns a value
            // or throws.
            int calendarEventType = -1;
            // Only contact types 1 and 3 are accepted. For example, 1 maps to 1 and 3 maps to 0,
            // the calendar's default type. Any other value, including 0 or 2, throws
            // IllegalArgumentException, so callers must filter or catch before mapping.
            switch (contactEventType){
                case 1:
                    calendarEventType = 1;
                    break;
                case 3:
                    calendarEventType = 0;
                    break;
                default:
                    throw new IllegalArgumentException("Only birthday and anniversary type are acceptable");
            }
            return calendarEventType;
        }


    }

    /**
     * <p>
     * This class return the data struct the contact data  and calendar table
     * </p>
     * <p><pre>
     *                      reawcontactsId  +  eventType               Date         UriId
      *   Contact Side             x                x                     x             x
      *   Calendar Side            y               EventType/y           x             y/CALENDAR_EVENT_FLAG
     * </pre></p>
     * <p>
     *  Return the all parameters value
     * </p>
     *
     *
     */
    public static class EventInfo  implements Parcelable{
        /**The contacts RawContact ID**/
        private long mRawContactId ;
        /** the contacts event type**/
        private int mEventType ;
        /** the contacts event date**/
        private long mEventDate ;

        /**
         * Android looks up this static field by the name CREATOR when unmarshalling, so its name
         * and type must stay as they are.
         */
        public static Parcelable.Creator<EventInfo> CREATOR = new Parcelable.Creator<EventInfo>() {

            @Override
            public EventInfo[] newArray(int size) {
                return new EventInfo[size];
            }

            @Override
            public EventInfo createFromParcel(Parcel source) {
                EventInfo eventInfo = new EventInfo();
                // Fields are read in the same order writeToParcel writes them: long, int, long.
                // Reordering either side without the other shifts every later field, because a
                // Parcel carries no field names.
                eventInfo.mRawContactId = source.readLong() ;
                eventInfo.mEventType = source.readInt() ;
                eventInfo.mEventDate = source.readLong() ;
                return eventInfo;
            }

        };


        /**
         * Constructor
         * @param rawcontactId
         * @param eventType
         * @param date
         */
        public EventInfo(long rawcontactId, int eventType, long date){
             mRawContactId = rawcontactId ;
             mEventType = eventType ;
             mEventDate = date ;
        }

        /**
         * get the getRawContactId
         * @return
         */
        public long getRawContactId() {
            return mRawContactId;
        }

        /**
         * get getEventType
         * @return
         */
        public int getEventType() {
            return mEventType;
        }

        /**
         * get getEventDate
         * @return
         */
        public long getEventDate() {
            return mEventDate;
        }


        @Override
        public String toString() {
            // Output is for logging only. It starts with a leading space and has no separators
            // beyond the labels.
            StringBuilder build = new StringBuilder() ;
            build.append(" rawcontact id = ").append(mRawContactId) ;
            build.append(" event type = ").append(mEventType) ;
            build.append(" event date = ").append(mEventDate) ;
            return build.toString();
        }

        /**
         * The no-argument constructor lets createFromParcel build an empty instance and fill the
         * fields directly. Used elsewhere, it leaves the ids and date at 0 and the type at 0.
         */
        public EventInfo() {
        }

        @Override
        public int describeContents() {
            // Returns 0 because the parcel holds only primitive values and no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order rawContactId, eventType, eventDate must match createFromParcel.
            // Adding a field means appending it to both methods at the same position.
            dest.writeLong(mRawContactId);
            dest.writeInt(mEventType) ;
            dest.writeLong(mEventDate) ;
        }
    }



}
