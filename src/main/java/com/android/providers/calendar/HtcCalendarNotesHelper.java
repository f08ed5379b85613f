/*
 * Answers the note-related calendar queries that the provider hands over by number. It returns
 * MatrixCursor rows describing event instances around one point in time, taken from the URI id or
 * the current clock. Instances are first expanded one day either side of that time, then the
 * Instances, Events and Calendars tables are joined through one shared SQLiteQueryBuilder. One
 * path lists every instance covering the time, optionally keeping only those not linked to a note;
 * the other starts from the note associations and looks up each linked instance. getInstance must
 * run before query so that context, database and provider are set.
 */
package com.android.providers.calendar;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.format.DateUtils;
import android.util.Log;

import com.htc.provider.HtcCalendar;
import com.htc.provider.Notes;
import com.htc.util.calendar.HtcCalendarManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

//for Notes feature
public class HtcCalendarNotesHelper {
	private static final String TAG = "HtcCalendarNotesHelper";
	private static HtcCalendarNotesHelper sInstance = null;
	/**
	 * The join keeps only instances whose calendar is both selected and synced, so other calendars
	 * never appear in any result.
	 */
	private static final String NOTES_QUERY_TABLE = "Instances INNER JOIN Events ON (Instances.event_id=Events._id) INNER JOIN Calendars ON (Events.calendar_id = Calendars._id  AND Calendars.selected=1 AND Calendars.sync_events=1)";
	private SQLiteDatabase mDb = null;
	private Context mContext = null;
	private CalendarProvider2 mCalendarProvider = null;
	private SQLiteQueryBuilder mQb = new SQLiteQueryBuilder();
	
	/**
	 * _id and event_id are qualified because more than one joined table has such columns, and the
	 * aliases keep the plain names that buildANoteRow reads.
	 */
	private static final HashMap<String, String> sCalendarNotesProjectionMap;

    static {
    	sCalendarNotesProjectionMap = new HashMap<String, String>();
        sCalendarNotesProjectionMap.put("_id", "Instances._id AS _id");
        sCalendarNotesProjectionMap.put("calendar_id", "calendar_id");    	
        sCalendarNotesProjectionMap.put("title", "title");
        sCalendarNotesProjectionMap.put("begin", "begin");
        sCalendarNotesProjectionMap.put("end", "end");
        sCalendarNotesProjectionMap.put("event_id", "Instances.event_id AS event_id");
        sCalendarNotesProjectionMap.put("allDay", "allDay");        
    }
    
    private HtcCalendarNotesHelper() {
    	
    }
    
    /**
     * Creates the single instance once under the class lock, then rebinds it on every call, so
     * later queries use the most recent caller's provider and database.
     */
    public static HtcCalendarNotesHelper getInstance(CalendarProvider2 provider, SQLiteDatabase db) {
    	synchronized (HtcCalendarNotesHelper.class) {
    		if (sInstance == null)
    			sInstance = new HtcCalendarNotesHelper();
		}
    	sInstance.mContext = provider.getContext();
    	sInstance.mDb = db;
        sInstance.mCalendarProvider = provider;
    	return sInstance;
    }
    
    /**
     * 111 and 112 keep only unassociated instances, 113 and 114 keep all, 109 and 110 start from
     * the associations, and any other number throws. Projection, selection, arguments and sort
     * order are ignored.
     */
    public Cursor query(int match, Uri url, String[] projection, String selection, 
			String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
		switch (match) {
        case 113:
        case 114:
        	cursor = buildAllEventsAtTimeForNotes(url, match, false);
        	break;
        	
        case 109:
        case 110:
        	cursor = buildAssociateNotes(url, match);
        	break;
        	
        case 111:
        case 112:
        	cursor = buildAllEventsAtTimeForNotes(url, match, true);
        	break;
    	default:
            throw new IllegalArgumentException("HtcCalendarNotesHelper, Unknown URL " + url);
    	}
		
		return cursor;
    }
    
    private class AssociatedNotesInfo {
    	public long event_id;
    	public long begin_time;
    	public long end_time;
    }
    
    /**
     * Keeps associations whose span contains atTime, bounds included; an unparsable row is logged
     * and skipped, and a null cursor gives an empty list.
     */
    private ArrayList<AssociatedNotesInfo> getAssociatedNotesEvents(long atTime) {
    	ArrayList<AssociatedNotesInfo> retInfoArray = new ArrayList<AssociatedNotesInfo>();
        //get all events information from Notes
        ContentResolver resolver = mContext.getContentResolver();
        Cursor  c = resolver.query(Notes.ASSOCIATIONS_CONTENT_URI,
        		null,
        		null,
                null /* selection args */,
                null /* sort order */);
        if (c != null) {
         	if (c.moveToFirst()) {
         		do {
					try {
						String association_uri = c
								.getString(c
										.getColumnIndexOrThrow("association_uri"));
						String association_uris[] = association_uri.split("/");

						long event_id = Long.valueOf(association_uris[4]);
						long event_begin_time = Long
								.valueOf(association_uris[6]);
						long event_end_time = Long
								.valueOf(association_uris[7]);
						
						if (event_begin_time <= atTime && atTime <= event_end_time) {
							AssociatedNotesInfo anInfo = new AssociatedNotesInfo();
							anInfo.event_id = event_id;
							anInfo.begin_time = event_begin_time;
							anInfo.end_time = event_end_time;
							retInfoArray.add(anInfo);
						}
					} catch (Exception e) {
						Log.e(TAG, "Notes Association not correct:"
								+ e.toString());
					}
				} while (c.moveToNext());
         	}
         	c.close();
        }
        return retInfoArray;
    }
    
    /**
     * Fills the EVENTS_PROJECTION order: id, calendar id, title, begin, end, allDay, event URI
     * text and association flag. checkAssociated 0 or 1 is written as the flag; any other value
     * asks HtcCalendarManager, or gives -1 when no URI was built.
     */
    private Object[] buildANoteRow(int id, Cursor c, int checkAssociated/*-1, 0, 1*/) {
		Object row[] = new Object[HtcCalendar.AssociatedNotes.EVENTS_PROJECTION.length];
		row[0] = Long.valueOf(c.getLong(c.getColumnIndexOrThrow("_id")));
		row[1] = Long.valueOf(c.getLong(c.getColumnIndexOrThrow("calendar_id")));
		try {
			// A title read failure becomes an empty string so the instance is still returned.
			row[2] = c.getString(c.getColumnIndexOrThrow("title"));
		} catch (Exception e) {
			row[2] = "";
		}

		row[3] = Long.valueOf(c.getLong(c.getColumnIndexOrThrow("begin")));
		row[4] = Long.valueOf(c.getLong(c.getColumnIndexOrThrow("end")));
		row[5] = Integer.valueOf(c.getInt(c.getColumnIndexOrThrow("allDay")));
		
		long event_id = c.getLong(c.getColumnIndexOrThrow("event_id"));
		long begin_ts = c.getLong(c.getColumnIndexOrThrow("begin"));
		long end_ts = c.getLong(c.getColumnIndexOrThrow("end"));
		Uri eventUri = HtcCalendarManager.getInstance(mContext).generateUniEventUri(event_id, begin_ts, end_ts);
        if (eventUri == null) {
        	row[6] = "";
        }
        else {
        	row[6] = eventUri.toString();
        }
		if (checkAssociated == 0) {
			row[7] = Long.valueOf(0);
		} else if (checkAssociated == 1) {
			row[7] = Long.valueOf(1);
		} else {
			//otherwise check if associated
			if (eventUri != null) {
				row[7] = HtcCalendarManager.getInstance(mContext).checkIfAssociatedNotes(eventUri.toString());
			} else {
				row[7] = Long.valueOf(-1);
			}
		}
		return row;
	}
    
    /**
     * Builds the row for the instance exactly matching info's event id, begin and end, using only
     * the first match. Returns null when none exists, for example when the calendar is filtered
     * out by the join.
     */
    private Object[] getAEventForNotes(int id, AssociatedNotesInfo info, int checkAssociated/*-1, 0, 1*/) {
    	Object row[] = null;

		// The builder is shared with the other query path, so tables and projection map are set
		// again before each query.
		mQb.setTables(NOTES_QUERY_TABLE);
		mQb.setProjectionMap(sCalendarNotesProjectionMap);
		
		String[] args = new String[3];
        StringBuilder whereString = new StringBuilder();
        whereString.append(" Instances.event_id = ? AND Instances.begin = ? AND Instances.end = ? ");
        args[0] = String.valueOf(info.event_id);
        args[1] = String.valueOf(info.begin_time);
        args[2] = String.valueOf(info.end_time);

        Cursor c = mQb.query(mDb,
        		null/* projection*/,
                whereString.toString(),
                args,
                null /* groupBy */,
                null /* having */,
                null /* sortOrder */);
         
        if (c != null) {
        	if (c.moveToFirst()) {
        		row = buildANoteRow(id, c, checkAssociated);
        	}
        	c.close();
        }
        return row;
    }
    
    /**
     * Match 110 takes the time from the URI's trailing id, others use now. Returns null rather
     * than an empty cursor when no association covers the time.
     */
    private Cursor buildAssociateNotes(Uri uri, int match) {
		long atTime = 0;
		if (match == 110)
			atTime = ContentUris.parseId(uri);
		else
			atTime = new Date().getTime();
		
		Log.i(TAG, "ASSOCIATE_NOTES_AT :" + atTime);			
		
		ArrayList<AssociatedNotesInfo> eventArray = getAssociatedNotesEvents(atTime);

		if (eventArray == null) {
			return null;
		}

		int eventCount = eventArray.size();
		if (eventCount == 0) {
			return null;
		}
		
		//expand instances one day around the requested time
		String timezone = 
				mCalendarProvider.mCalendarCache.readTimezoneInstances();
		// For time t instances are expanded from t minus one day to t plus one day.
		final long begin = atTime - DateUtils.DAY_IN_MILLIS;
		final long end = atTime + DateUtils.DAY_IN_MILLIS;
		
		// Expansion must come before the join, or a linked instance outside the stored range would
		// not be found and its row would be skipped.
		mCalendarProvider.acquireInstanceRange(begin, end, true /* use minimum expansion window */,
				/*forceExpansion*/ false, timezone, mCalendarProvider.isHomeTimezone());
		
		MatrixCursor newCursor = 
			new MatrixCursor(HtcCalendar.AssociatedNotes.EVENTS_PROJECTION);	

		int id = 0;        
    	Iterator itr = eventArray.iterator();
    	
        while (itr.hasNext()) {
        	id++;
			AssociatedNotesInfo event = (AssociatedNotesInfo)itr.next();

			// Flag 1 is passed because every event here came from an association, so no extra
			// lookup is made.
			Object row[] = getAEventForNotes(id, event, 1);

			if (row != null) {
				newCursor.addRow(row);
			}
		}
        
		return newCursor;
    }
    
    /**
     * Match 114 takes the time from the URI id, others use now. With bNotAssociated set, only rows
     * whose flag is 0 are kept, so rows flagged 1 or -1 are dropped.
     */
    private Cursor buildAllEventsAtTimeForNotes(Uri uri, int match, boolean bNotAssociated) {
		long atTime = 0;
		if (match == 114)
			atTime = ContentUris.parseId(uri);
		else
			atTime = new Date().getTime();

		Log.i(TAG, "ALL EVENTS AT TIME FOR NOTES:" + atTime);

		//expand instances one day around the requested time
		String timezone = 
				mCalendarProvider.mCalendarCache.readTimezoneInstances();
		final long begin = atTime - DateUtils.DAY_IN_MILLIS;
		final long end = atTime + DateUtils.DAY_IN_MILLIS;
		
		mCalendarProvider.acquireInstanceRange(begin, end, true /* use minimum expansion window */,
				/*forceExpansion*/ false, timezone, mCalendarProvider.isHomeTimezone());

		mQb.setTables(NOTES_QUERY_TABLE);
		mQb.setProjectionMap(sCalendarNotesProjectionMap);
		
		String[] args = new String[2];
        StringBuilder whereString = new StringBuilder();
        // Inclusive at both ends: for time 1000, an instance from 1000 to 2000 is kept and one
        // from 0 to 999 is not.
        whereString.append(" Instances.begin <= ? AND Instances.end >= ? ");
        args[0] = String.valueOf(atTime);
        args[1] = String.valueOf(atTime);

        Cursor c = mQb.query(mDb,
        		null/* projection*/,
                whereString.toString(),
                args,
                null /* groupBy */,
                null /* having */,
                null /* sortOrder */);
        
        if (c == null) {
        	return null;
        }
        
        int id = 0;
		MatrixCursor newCursor = new MatrixCursor(
						HtcCalendar.AssociatedNotes.EVENTS_PROJECTION);    	
        if (c.moveToFirst()) {
			do {
				id++;
				// Passing -1 makes buildANoteRow look up the association state of each row, which
				// the filter below needs.
				Object row[] = buildANoteRow(id, c, -1);
				if (row != null) {
					if (bNotAssociated) {
						if (((Long) row[7]).longValue() == 0) {
							// not associated only
							newCursor.addRow(row);
						}
					} else {
						newCursor.addRow(row);// get all events
					}
				}
			} while(c.moveToNext());
		}
		c.close();	        
        return newCursor;
    }
}
