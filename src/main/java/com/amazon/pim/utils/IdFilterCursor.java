/*
 * Presents a wrapped cursor with some rows hidden, renumbering the visible rows so callers see a
 * gap-free sequence of positions. The subclass supplies row ids through getRowId. Each id seen is
 * cached with its underlying position: up to 512 rows at construction, then every row a move
 * reaches. Hidden rows are kept as position-sorted entries in mRemovedList. They are added by the
 * provider's isExcluded check, onFilter or removeById, and taken out by restoreById. Every move
 * counts the hidden entries to skip, and mCount is the underlying count minus the hidden entries.
 */
package com.amazon.pim.utils;

import android.database.Cursor;
import android.database.CursorWrapper;
import android.util.LongSparseArray;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Cursor that is integrated with a Filter provider.  When the filter
 * is being applied to its records a call-back will be sent to the
 * IdFilterCursor for any records that should be filtered.  In order for
 * this to work, the child of this abstract class must provide the row id
 * of the current cursor row by way of an abstract method.
 */
public abstract class IdFilterCursor extends CursorWrapper
   implements IdFilterProvider.IdFilterListener
{
   /**
    * Not Found constant.
    */
   public static final int NOT_FOUND = -1;
   
   /**
    * Max number of records that will be pre-populated.
    */
   static final int MAX_PREPOPULATE_SIZE = 512;
   
   /**
    * IdPos used when a row position_to_row id needs to be cached.
    */
   private final static class IdPos implements Comparable<IdPos>
   {
      /**
       * Position in the wrapped cursor, not the filtered position seen by callers.
       */
      private final int mPos;
      private final long mId;
      
      /**
       * Constructor
       * @param id The id.
       * @param pos The zero-based position in the cursor.
       */
      public IdPos(long id, int pos)
      {
         mPos = pos;
         mId = id;
      }
      
      /**
       * Provides an equals implementation.
       * 
       * @return True if the object passed is exactly the same.
       */
      @Override
      public boolean equals(Object o)
      {
         boolean result = false;
         if(o != null)
         {
            if(o == this)
            {
               result = true;
            }
            else if(o instanceof IdPos)
            {
               IdPos other = (IdPos)o;
               result = ((other.mId == this.mId) && (other.mPos == this.mPos));
            }               
         }
         return (result);
      }
      
      /**
       * Provides hashcode implementation.
       *  
       * @return The obj hashcode.
       */
      @Override
      public int hashCode()
      {
         final int prime = 31;
         // Both fields feed the hash, so pairs that equals treats as equal hash alike; for mPos 2
         // this gives 31 * (527 + 2) = 16399 plus the Long hash of the id.
         int result = 17 + 510;
         result = prime * (result + mPos); 
         result = result + Long.valueOf(mId).hashCode();
         return (result);
      }
      
      /**
       * Provides the natural ordering.
       * 
       * @param another The other IdPos to compare
       * @return 0 if equal, negative if other comes after, positive if
       *         other comes before.
       */
      public int compareTo(IdPos another)
      {
         // Orders by underlying position only, which is what keeps mRemovedList in row order after
         // each sort; a null argument sorts this entry first.
         return (another == null) ? -1 : (mPos - another.mPos);
      }      
   }
   
   // Cursor position to row id
   private final SparseArray<Long> mPositionIdCache = new SparseArray<Long>();
   
   // Row id to IdPos
   private final LongSparseArray<IdPos> mIdPositionCache = new LongSparseArray<IdPos>();
   
   // Entries filtered out of the cursor, sorted by position
   private final List<IdPos> mRemovedList = new ArrayList<IdPos>();
     
   // Actual count of the cursor (current value)
   private int mCount;
   
   // Actual cursor position (current position moved to)
   private int mPos;
   
   // Reference to the provider (filter)
   private IdFilterProvider mProvider = null;
   
   /**
    * Constructor.  On constructor exit mPos is -1 and mCount is the
    * count of the original cursor minus the pre-populated excluded rows.
    * 
    * @param cursor The original cursor
    * @param provider The provider that supplies the filtered ids.
    * 
    */
   public IdFilterCursor(Cursor cursor, IdFilterProvider provider)
   {
      super(cursor);
      mProvider = provider;
      if(mProvider != null)
      {
         // mProvider is assigned before prepopulateIdPos runs so that isExcluded can be consulted
         // for the initial rows.
         mProvider.addListener(this);
      }      
      prepopulateIdPos(cursor);
      
      // Only hidden rows among the prepopulated ones are known here, so a 600-row cursor with 3 of
      // its first 512 rows excluded reports 597.
      mCount = cursor.getCount() - mRemovedList.size();
      mPos = -1;
   }
   
   /**
    * Returns the row id for the current cursor position.
    * 
    * @param cursor The cursor.
    * @return The row id of the current row.
    */
   protected abstract long getRowId(Cursor cursor);
   
   /**
    * Moves the provider to null (e.g. Cursor is being closed).
    */
   public void resetIdFilterProvider()
   {
      // After this, onFilter calls stop arriving and no isExcluded checks are made for this
      // cursor.
      if(mProvider != null)
      {
         mProvider.removeListener(this);
         mProvider = null;
      }      
   }
   
   /**
    * Pre-populates an in memory cache with a position to row-id map and row-id to position
    * map.
    * @param cursor The cursor to populate.
    */
   private void prepopulateIdPos(Cursor cursor)
   {
      cursor.moveToPosition(-1);
      // moveToNext runs before the counter test, so at most MAX_PREPOPULATE_SIZE rows are visited,
      // positions 0 to 511; later rows are cached only when a move reaches them.
      for(int count = 0; (cursor.moveToNext()) && (count < MAX_PREPOPULATE_SIZE); count++)
      {
         long id = getRowId(cursor);
         int position = cursor.getPosition();
         IdPos idPos = cacheIdPos(id, position);
         if((mProvider != null) && mProvider.isExcluded(id))
         {
            // If it's going to be filtered, then just add to filtered list
            mRemovedList.add(idPos);
         }
      }      
      // Keeps mRemovedList in position order, which getOffset depends on.
      Collections.sort(mRemovedList);
      // Leaves the wrapped cursor before its first row, matching mPos of -1.
      cursor.moveToPosition(-1);
   }
   
   /**
    * On filter, exclude any rows that match the set provided.
    * 
    * @param messageIds A non null list of message ids that *should not* be included in the cursor.
    */
   @Override
   public void onFilter(Set<Long> messageIds)
   {
      // A closed cursor is detached rather than filtered, so the provider stops calling it and
      // this set is ignored.
      if((mProvider != null) && (this.isClosed()))
      {
         // If we're trying to apply a filter on a closed cursor
         // detach it.
         mProvider.removeListener(this);
      }
      else
      {
         // Otherwise apply it to the list     
         int removedCount = 0;
         for(Long id : messageIds)
         {
            // Only cached ids can be hidden; ids of rows never visited are skipped and leave the
            // count unchanged.
            IdPos idPos = mIdPositionCache.get(id);
            // contains uses IdPos.equals, so an already hidden row is not added twice and mCount
            // drops only once for it.
            if((idPos != null) && !(mRemovedList.contains(idPos)))
            {
               mRemovedList.add(idPos);
               removedCount++;
            }
         }
         // Reduce the count by the number removed, only if they were actually
         // added.
         mCount -= removedCount;
         // Entries are appended in set order, so re-sorting restores position order for getOffset.
         Collections.sort(mRemovedList);
      }
   }
   
   /**
    * Returns the count, which is the original cursor count minus
    * the removed rows.
    * 
    * @return The cursor size.
    * 
    */
   @Override
   public int getCount()
   {
      return (mCount);
   }
   
   @Override
   public int getPosition()
   {
      return (mPos);
   }
   
   @Override
   public boolean isAfterLast()
   {
      // With no visible rows the cursor reports both before-first and after-last.
      return (getCount() == 0) ? true : mPos >= getCount();
   }

   @Override
   public boolean isBeforeFirst()
   {
      return (getCount() == 0) ? true : mPos == -1;
   }

   @Override
   public boolean isFirst()
   {
      return (mPos == 0) && (getCount() != 0);
   }

   @Override
   public boolean isLast()
   {
      int count = getCount();
      return (mPos == (count -1)) && (count != 0);
   }
   
   @Override
   public boolean move(int offset)
   {
      return (moveToPosition(mPos + offset));
   }
   
   @Override
   public boolean moveToFirst()
   {
      return (moveToPosition(0));
   }

   @Override
   public boolean moveToLast()
   {
      // On an empty cursor this asks for position -1, which moveToPosition treats as before-first
      // and reports false.
      return (moveToPosition(mCount - 1));
   }
   
   @Override
   public boolean moveToNext()
   {
      return (moveToPosition(mPos + 1));
   }
   
   @Override
   public boolean moveToPosition(int position)
   {     
      boolean moved = false;
      // Positions at or past the visible count are rejected and park the cursor after the last row.
      if(position < mCount)
      {
         if(position < 0)
         {
            // Negative positions park the cursor before the first row and return false.
            mPos = -1;
         }
         else
         {
            mPos = position;
            // mPos keeps the visible position while the wrapped cursor goes to the underlying one;
            // with rows 1 and 3 hidden, visible 2 maps to underlying 4.
            moved = internalMoveToPosition(position + getOffset(position));
         }
      }      
      else
      {
         mPos = mCount;
      }
      return (moved);
   }
   
   /**
    * Use moveToPosition(int position) to handle offset movements.
    * 
    * @param position The target position.
    * @return True if successfully moved, false otherwise.
    */
   private boolean internalMoveToPosition(int position)
   {
      boolean moved = super.moveToPosition(position);
      
      // If the position is not cached, cache it so we don't have to move through the cursor
      // again.
      if(moved && (mPositionIdCache.get(position) == null))
      {
         // The wrapped cursor now sits on the underlying row, so the subclass reads its id from
         // there.
         long id = getRowId(getWrappedCursor());
         cacheIdPos(id, position);
      }
      return (moved);
   }
   
   /**
    * Adds a mapping to the position and id caches so that we can reference
    * it later.
    * 
    * @param id Id to be cached.
    * @param position Position to be cached.
    * @return The IdPos that was cached.
    */   
   private IdPos cacheIdPos(long id, int position)
   {
      // A later call for the same id or position replaces the earlier mapping in that cache.
      IdPos idPos = new IdPos(id, position);
      mPositionIdCache.put(position, id);
      mIdPositionCache.put(id, idPos);
      return (idPos);
   }
   
   /**
    * Gets the total number of filtered items that are less than the position.
    * 
    * @param pos Some given position, 0 based.
    * @return The number of items filtered to arrive at the position.
    */
   private int getOffset(int pos)
   {
      // Each hidden entry at or before the running position adds one to the count and pushes the
      // position one further, so hidden rows reached only after earlier skips are counted too.
      // With rows 1 and 3 hidden and pos 2: entry 1 is at most 2, giving count 1 and pos 3; entry
      // 3 is at most 3, giving count 2 and pos 4; the result is 2. This needs mRemovedList sorted
      // by position.
      int count = 0;
      for(IdPos idPos : mRemovedList)
      {
         if(idPos.mPos <= pos)
         {
            count++;
            pos++;
         }
      }     
      return (count);
   }
   
   /**
    * Gets the number of filtered items whose position is before the given one.
    * 
    * @param pos Some position in the wrapped cursor, 0 based.
    * @return The number of filtered items before it.
    */
   private int getRemovedBefore(int pos)
   {
      int count = 0;
      for(IdPos idPos : mRemovedList)
      {
         if(idPos.mPos < pos)
         {
            count++;
         }
      }     
      return (count);
   }
   
   /**
    * Removes a message by id.
    * 
    * @param messageId The message id to be included in the filtered list.
    * 
    * @return True if removed, or false if it was not cached or already removed.
    * 
    */
   public boolean removeById(long messageId)
   {
      IdPos idPos = mIdPositionCache.get(messageId);
      boolean removed = false;
    
      // As in onFilter, only a cached id that is not yet hidden is added; otherwise nothing
      // changes and false is returned.
      if((idPos != null) && (!mRemovedList.contains(idPos)))
      {
         mRemovedList.add(idPos);
         mCount--;
         Collections.sort(mRemovedList);
         removed = true;
      }
      return (removed);
   }
   
   /**
    * Restore a message by id.  If this message was
    * already restored/not removed, it is ignored.
    * 
    * @param messageId The id to restore.
    * 
    * @return True if restored or False if it was already restored and no
    *         action was performed.
    * 
    */
   public boolean restoreById(long messageId)
   {
      boolean restored = false;
      for(IdPos idPos : mRemovedList)
      {
         if(idPos.mId == messageId)
         {
            // break follows the removal at once, so the for-each iterator is never advanced after
            // the list changes; removing one element leaves the rest in order, so no re-sort is
            // needed.
            mRemovedList.remove(idPos);
            mCount++;
            restored = true;
            break;
         }
      }
      return (restored);
   }

   @Override
   public boolean moveToPrevious()
   {
      return (moveToPosition(mPos - 1));
   }

   /**
    * Get the row position of this id (takes into consideration any removed.
    * 
    * @param id The id to find.
    * @param cacheOnly If you don't want to do a rebuild.
    * @return -1 if it's not found, or the position of the cursor.
    */
   public int getRowPosition(long id, boolean cacheOnly)
   {
      int rowPos = NOT_FOUND;      
      IdPos idPos = mIdPositionCache.get(id);
      if(idPos != null)
      {
         // Found it!
         if(!mRemovedList.contains(idPos))
         {
            // Subtracts the hidden rows before the cached underlying position; a row that is hidden
            // keeps the result at -1.
            rowPos = (idPos.mPos - getRemovedBefore(idPos.mPos));            
         }
         // Not found
      }
      else
      {
         // Not Found, consider rebuilding
         if(!cacheOnly)
         {
            // Rebuild entire cache
            int pos = 0;
            // Walks the wrapped cursor from underlying position 0 until a move fails, caching each
            // row, and stops on the first match; if nothing matches, -1 is returned. The wrapped
            // cursor is then put back on the row at mPos. cacheOnly lets callers avoid this scan.
            while(internalMoveToPosition(pos))
            {
               // internalMoveToPosition has just cached this position if it was new, so the lookup
               // returns a value and unboxing does not fail.
               long rowId = mPositionIdCache.get(pos);
               if(rowId == id)
               {
                  rowPos = (pos - getRemovedBefore(pos));
                  break;
               }
               pos++;
            }
            super.moveToPosition((mPos < 0) ? mPos : (mPos + getOffset(mPos)));
         }           
      }
      return (rowPos);
   }
}
