package com.amazon.pim.utils;

import java.util.Set;

/**   
 * This provider can be injected to a {@link IdFilterCursor} to substitute
 * the visible set of ids in the IdFilterCursor with a set that can be
 * programmatically defined.  This interface also provides utilities
 * to add and remove the filter/visiblity listeners.  
 */
public interface IdFilterProvider
{
   /**
    * Adds a {@link IdFilterListener}.
    * 
    * @param listener to add.
    */
   void addListener(IdFilterListener listener);
   
   /**
    * Removes a {@link IdFilterListener}.
    * 
    * @param listener to remove.
    */
   void removeListener(IdFilterListener listener);
   
   /**
    * Indicates if the rowId provied should be excluded/hidden
    * (e.g. hidden messages should not be visible).
    * 
    * @param rowId row id to query.
    * @return True if it should be filtered/excluded, false otherwise.
    */
   boolean isExcluded(long rowId);
   
   /**
    * {@link IdFilterCursor} can be registered with a {@link IdFilterProvider} to listen
    * for changes to the hidden/visible messages.   
    */
   public static interface IdFilterListener
   {
      /**
       * Filter by list....
       * 
       * @param messageIds A non-null set of messages that should be filtered (not visible).
       */
      void onFilter(Set<Long> messageIds);
   }
}
