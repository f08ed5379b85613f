/*
 * Builds SQL WHERE text for calendar and email searches. Both methods are void, so their only
 * output is what they append to the caller's partly built StringBuilder, alongside the list of
 * extra clauses and, for calendar, the selection args. The caller then runs its query with the
 * finished clause text.
 */
package com.amazon.pim.platform.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public interface SearchInterface {
	
	/**
	 * Construct a where clause for calendar search.
	 *
	 * @param params An array of strings with parameters specifying the queries.
     * @param args An array of strings with the selection args
     * @param whereClause Partially constructed whereClause
     * @param sClauses A string list with user defined clauses
     */
	void constructWhereClauseForCalendar(String[] params, String args[],
      StringBuilder whereClause, List<String> sClauses);
	
	/**
     * Construct a where clause for email query.
     *
     * @param query Search string
     * @param sClauses A string list with user defined clauses
     * @param whereClause Partially constructed whereClause
     * @param accountName EAS account to search against
     * @param hasSubClause Does the whereClause have a sub clause
     */
	void constructWhereClauseForEmail(Context context, String query,
            ArrayList<String> sClauses, StringBuilder whereClause,
            String accountName, boolean hasSubClause);
}
