/*
 * Filters a wrapped cursor and, for each accepted row, records its filtered position under the row
 * ID a subclass supplies. After performFilter has run, getRowPosition can look up where a given
 * row landed.
 */
package com.amazon.pim.utils;

import android.database.Cursor;
import android.util.LongSparseArray;

public abstract class PositionTrackingFilterCursor extends FilterCursor {

   /**
    * Map to store the unique ID to position mapping. This is used to track the position of the Rows in the filtered
    * cursor as a function of their ID's.
    */
   private LongSparseArray<Integer> mIdPositionSparseArray;

   final public int NOT_FOUND = -1;

   public PositionTrackingFilterCursor(Cursor cursor, RowFilter filter) {
      super(cursor, filter);
   }

   @Override
   public void performFilter() {
      if (mFilter != null) {
         Cursor cursor = getWrappedCursor();

         if (null == mIdPositionSparseArray) {
            mIdPositionSparseArray = new LongSparseArray<Integer>(cursor.getCount());
         } else {
            mIdPositionSparseArray.clear();
         }

         int count = 0;
         cursor.moveToPosition(-1);
         while (cursor.moveToNext()) {
            if (mFilter.isAccepted(cursor)) {
               long rowId = getRowId(cursor);
               // A repeated row ID overwrites the earlier entry, so the map keeps the last
               // accepted position for that ID.
               mIdPositionSparseArray.put(rowId, count);
               // For example, if wrapped rows 1 and 3 pass, mIndex becomes [1, 3] and their IDs
               // map to 0 and 1.
               mIndex[count++] = cursor.getPosition();
            }
         }
         mCount = count;
         mPos = -1;

         /*
          * Restore cursor position which is modified while geting the rowId to neutral (pre-iteration) position in the
          * cursor.
          */
         cursor.moveToPosition(-1);
      }
   }

   protected abstract long getRowId(Cursor cursor);

   public int getRowPosition(long rowId) {
      return mIdPositionSparseArray.get(rowId, NOT_FOUND);
   }
}
