/*
 * Wraps a cursor of calendar rows and builds a table with one entry per row. Each entry maps a
 * position to a row of the wrapped cursor and gives an indent depth, worked out from parentId
 * links within consecutive runs of equal groupId. The constructor builds the table through
 * newOrderByGroup and updateOrder, then moves to the first row. onMove reads the table on every
 * position change and stores the indent, which getString returns through an extra trailing
 * "indent" column. Most other calls go straight to the wrapped cursor, and close releases the
 * table, the column cache and the wrapped cursor together.
 */
package com.android.providers.calendar;

import android.content.ContentResolver;
import android.database.AbstractCursor;
import android.database.CharArrayBuffer;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;

import java.util.Hashtable;
import java.util.Vector;

public class OrderCursor extends AbstractCursor implements Cloneable {
    /**
     * Wrapped cursor that the data getters read from; set only when the constructor gets a
     * non-null cursor, and nulled by close.
     */
    private Cursor mCursor;
    /**
     * Lazily built column names, the wrapped cursor's names plus "indent"; cleared by close.
     */
    private String[] cols;
    /**
     * Indent of the current row, written by onMove; it stays 0 until the first move and keeps its
     * last value for positions beyond the table.
     */
    private int mIndent;

    // target position/indent/_id/parentId/groupId/previousId
    private Vector<long[]>  mOrder;
    /**
     * True once the table is built here or copied by clone(true); false after setCacheInvalid.
     */
    private boolean mCacheValid;

    /**
     * A null cursor gives an instance with no wrapped cursor and no table; clone(true) relies on
     * this and then fills in the table itself.
     */
    public OrderCursor(Cursor c) {
        super();
        mIndent = 0; // default indent
        mCacheValid = false;

        if(c != null) {
            mCursor = c;

            newOrderByGroup(c);  // generating the order before normal operation

            // Must follow table construction, because moving goes through onMove, which reads
            // mOrder.
            moveToFirst();
        }
    }

    /**
     * Groups are found only by adjacency, so a groupId that appears in two separated runs is
     * handled as two groups, and parent lookups stay within one run. For example, groupIds 5,5,7
     * give updateOrder(start 0, group 5) for two rows, then (start 2, group 7) for one row.
     */
    private void newOrderByGroup(Cursor c) {
        int groupIDCol, previousIDCol, eventIDCol, parentIDCol;
        int i = 0;
        // Starting at -1 makes the first row open a run; if that row's groupId is itself -1, it
        // simply joins the run that starts at 0, with the same result.
        long groupID = -1;
        Long rowGroupId, previousId, id, parentId;
        int groupStart= 0;
        Vector<Long> ids = new Vector<Long>();
        Vector<Long> previousIds = new Vector<Long>();
        Hashtable<Long, Long[]> parentAndIndent = new Hashtable<Long, Long[]>();

        int count = c.getCount();
        mCacheValid = true;
        mOrder = new Vector<long[]>();
        // An empty cursor leaves an empty table, so onMove passes positions through unchanged.
        if(count < 1) return;

        // Filled with nulls so updateOrder can set entries by absolute index groupStart + i.
        mOrder.setSize(count);

        c.moveToFirst();

        eventIDCol = c.getColumnIndex("_id");
        groupIDCol = c.getColumnIndex("groupId");
        previousIDCol = c.getColumnIndex("previousId");
        parentIDCol = c.getColumnIndex("parentId");

        do {
            id = c.getLong(eventIDCol);
            rowGroupId = c.getLong(groupIDCol);
            previousId = c.getLong(previousIDCol);
            parentId = c.getLong(parentIDCol);
            if (rowGroupId != groupID) {
                if (ids.size() > 0) {
                    updateOrder(ids, previousIds, parentAndIndent, groupStart, groupID);
                    ids.clear();
                    previousIds.clear();
                    parentAndIndent.clear();
                }
                groupID = rowGroupId;
                groupStart = i;
            }
            i++;
            ids.add(id);
            previousIds.add(previousId);
            // Keyed by id, so when an id appears twice in a run, only the last row's parent is
            // kept; the indent starts at 0.
            parentAndIndent.put(id, new Long[]{parentId, (long)0});
        } while (c.moveToNext());

        if (ids.size() > 0) {
            int result= updateOrder(ids, previousIds, parentAndIndent, groupStart, groupID);
            ids.clear();
            previousIds.clear();
            parentAndIndent.clear();
            if (result== -1) {
                mOrder.clear();
            }
        }
        return;
    }

    /**
     * Fills table entries groupStart through groupStart+size-1, using the field layout noted above
     * mOrder, and always returns 1.
     */
    private int updateOrder(
            Vector<Long> ids,
            Vector<Long> previousIds,
            Hashtable<Long, Long[]> parentAndIndent,
            int groupStart,
            long groupID) {

        // originalIds is an unmodified copy of ids, so indexOf always returns i and n is always 0;
        // the target position equals the source position.
        Vector<Long> originalIds = (Vector<Long>) ids.clone();
        int size = ids.size();
        for (int i = 0; i < size; i++) {
            Long id = ids.get(i);
            int n = originalIds.indexOf(id) - i;
            int j = groupStart + i;

            // update indent
            Long[] val = parentAndIndent.get(id);
            // Indent is the parent's indent plus one, for example parent indent 1 gives 2. The
            // parent must be in the same group and come earlier, or its entry is missing or still
            // 0, and the row gets indent 1.
            if ((val[0] != null) && (val[0] != 0)) {
                Long[] parent = parentAndIndent.get(val[0]);
                val[1] = (parent == null ? 0 : parent[1]) + 1;
            }
            mOrder.set(j, new long[]{j+n, val[1], id, val[0], groupID, previousIds.get(i)});
        }
        originalIds.clear();
        return 1;
    }

    public String[] getColumnNames() {
        // Built once; "indent" goes at index len to match getColumnIndex and getString. For
        // example, 3 wrapped columns give names at 0..2, "indent" at 3, and a column count of 4.
        if (cols == null) {
            int len = mCursor.getColumnCount();
            cols = new String[len + 1];
            for (int i = 0; i < len; i++) cols[i] = mCursor.getColumnNames()[i];
            cols[len] = "indent";
        }
        return cols;
    }

    /*
     * true: only copy the order
     * false: plain clone
     */
    public Object clone(boolean isPart) {
        if(isPart == false) {
            Object clone;
            try {
                clone = super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                clone = null;
            }
            return clone;
        }

        if(mOrder == null) return null;

        // The copy gets its own Vector, but it holds the same long[] entries, and the copy has no
        // wrapped cursor.
        OrderCursor copy = new OrderCursor(null);
        copy.mOrder = (Vector<long[]>) mOrder.clone();
        copy.mCacheValid = true;
        return copy;
    }

    /**
     * Because this closes the instance, the table and the wrapped cursor are both gone afterwards.
     */
    public void setCacheInvalid() {
        mCacheValid = false;
        close();
    }

    /**
     * Taken from the wrapped cursor, not from the table; the two sizes match when the table is
     * built from a non-empty cursor.
     */
    public int getCount() {
        return mCursor.getCount();
    }

    public void copyStringToBuffer(int columnIndex, CharArrayBuffer buffer) {
        mCursor.copyStringToBuffer(columnIndex, buffer);
    }

    public byte[] getBlob(int columnIndex) {
        return mCursor.getBlob(columnIndex);
    }

    public double getDouble(int columnIndex) {
        return mCursor.getDouble(columnIndex);
    }

    public float getFloat(int columnIndex) {
        return mCursor.getFloat(columnIndex);
    }

    public int getInt(int columnIndex) {
        return mCursor.getInt(columnIndex);
    }

    public long getLong(int columnIndex) {
        return mCursor.getLong(columnIndex);
    }

    public short getShort(int columnIndex) {
        return mCursor.getShort(columnIndex);
    }

    public String getString (int columnIndex) {
        // The trailing index equals the wrapped column count. Only getString serves it, returning
        // the indent as decimal text, for example "2"; the other typed getters forward the index
        // unchanged.
        return (columnIndex == mCursor.getColumnCount()) ? String.valueOf(mIndent) : mCursor.getString(columnIndex);
    }

    public boolean isNull (int columnIndex) {
        return mCursor.isNull(columnIndex);
    }

    /**
     * AbstractCursor calls this on a position change. An entry {3, 2, ...} at position 3 moves the
     * wrapped cursor to row 3 and sets mIndent to 2. A position at or past the table size is
     * forwarded as is and keeps the previous indent. The wrapped cursor's moveToPosition result
     * decides whether the move succeeds.
     */
    public boolean onMove(int oldPosition, int newPosition) {
        boolean moved;
        int pos = newPosition;
        if(newPosition < mOrder.size()) {
            long[] val = mOrder.get(newPosition);
            pos = (int) val[0];
            mIndent = (int) val[1];
            moved = mCursor.moveToPosition(pos);
        } else {
            moved = mCursor.moveToPosition(pos);
        }
        return moved;
    }

    /**
     * After this, methods that forward to mCursor have no cursor left to use.
     */
    public void close() {
        if(mOrder != null) {
            mOrder.clear();
            mOrder = null;
        }

        if(cols != null) {
            cols = null;
        }
        if(mCursor != null) {
            mCursor.close();
            mCursor = null;
        }
    }

    public void deactivate () {
        mCursor.deactivate();
    }

    /* (non-Javadoc)
     * @see android.database.Cursor#getColumnCount()
     */
    @Override
    public int getColumnCount() {
        return mCursor.getColumnCount() + 1;
    }

    @Override
    public int getColumnIndex(String columnName) {
        // Any name other than "indent" gets the wrapped cursor's answer, including for an unknown
        // name.
        return "indent".equals(columnName) ? mCursor.getColumnCount() : mCursor.getColumnIndex(columnName);
    }

    @Override
    public int getColumnIndexOrThrow(String columnName) {
        return "indent".equals(columnName) ? mCursor.getColumnCount() : mCursor.getColumnIndexOrThrow(columnName);
    }

    @Override
    public String getColumnName(int columnIndex) {
        // Forwarded unchanged, so only getColumnNames reports the name "indent".
        return mCursor.getColumnName(columnIndex);
    }

    @Override
    public Bundle getExtras() {
        return mCursor.getExtras();
    }

    @Override
    public boolean getWantsAllOnMoveCalls() {
        return mCursor.getWantsAllOnMoveCalls();
    }

    @Override
    public boolean isClosed() {
        return mCursor.isClosed();
    }

    @Override
    public void registerContentObserver(ContentObserver observer) {
        mCursor.registerContentObserver(observer);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mCursor.registerDataSetObserver(observer);
    }

    @Override
    public boolean requery() {
        return mCursor.requery();
    }

    @Override
    public Bundle respond(Bundle extras) {
        return mCursor.respond(extras);
    }

    @Override
    public void setNotificationUri(ContentResolver cr, Uri notifyUri) {
        mCursor.setNotificationUri(cr, notifyUri);
    }

    @Override
    public void unregisterContentObserver(ContentObserver observer) {
        mCursor.unregisterContentObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mCursor.unregisterDataSetObserver(observer);
    }

    public int getOrderSize() {
        return mOrder.size();
    }
}
