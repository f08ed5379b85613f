package com.amazon.pim.sync.calendar;

/**
 * Supplies color codes for calendars and for individual events within a sub calendar.
 */
public interface CalendarSyncColors {

   public abstract int getCalendarColor(long calendarId);

   /**
    * @return the sub calendar color code for event
    */
   public abstract int getSubCalendarColor(long eventID, int calendarId);

}
