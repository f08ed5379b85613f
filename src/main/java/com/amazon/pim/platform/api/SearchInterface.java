/*
 * Builds SQL WHERE text for calendar and email searches. Both methods are void, so their only
 * output is what they append to the caller's partly built StringBuilder and to the caller's list
 * of selection args. The caller then runs its query with the finished clause text.
 */
package com.amazon.pim.platform.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public interface SearchInterface {
	
	/**
	 * Construct a where clause for calendar search.
	 *
	 * @param queryTokens An array of strings with the query terms.
     * @param searchColumns An array of strings with the columns to search
     * @param whereClause Partially constructed whereClause
     * @param newArgsList A string list that receives the selection args
     */
	void constructWhereClauseForCalendar(String[] queryTokens, String searchColumns[],
      StringBuilder whereClause, List<String> newArgsList);
	
	/**
     * Construct a where clause for email query.
     *
     * @param query Search string
     * @param args A string list that receives the selection args
     * @param whereClause Partially constructed whereClause
     * @param field The column to search
     * @param hasSubClause Does the whereClause have a sub clause
     */
	void constructWhereClauseForEmail(Context context, String query,
            ArrayList<String> args, StringBuilder whereClause,
            String field, boolean hasSubClause);
}
