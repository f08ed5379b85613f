/*
 * Builds SQL WHERE fragments that call search_match(column,?) for each query term. Placeholders go
 * into the caller's StringBuilder, and the matching values go into the caller's argument list in
 * the same order. Both methods only append, so the caller owns the builder and the list and must
 * join any earlier clause itself.
 */
package com.amazon.pim.platform;

import android.content.Context;

import com.amazon.pim.platform.api.SearchInterface;

import java.util.ArrayList;
import java.util.List;

public class SearchHelper implements SearchInterface {

    private static final String SEARCH_MATCH_BEG = "search_match(";
    private static final String SEARCH_MATCH_END = ",?)";

    private static final SearchInterface sInstance = new SearchHelper();
    public static final SearchInterface getInstance() {
        return sInstance;
    }


    @Override
    public void constructWhereClauseForEmail(Context context, String query,
            ArrayList<String> args, StringBuilder whereClause, String field, boolean useDelimiters) {
        boolean anyQueryAdded = false;

        // The query is split on single spaces, and a null query throws. Empty tokens from runs of
        // spaces are skipped, so "a  b" with field f gives "(search_match(f,?)) AND
        // (search_match(f,?))" with args a, b.
        String[] queryTerms = query.split(" ");
        for (String queryTerm : queryTerms) {
            queryTerm = queryTerm.trim();
            if (queryTerm.length() > 0) {
                if (anyQueryAdded) {
                    whereClause.append(" AND ");
                }
                whereClause.append("(");
                whereClause.append(SEARCH_MATCH_BEG).append(field).append(SEARCH_MATCH_END);
                args.add(queryTerm);
                anyQueryAdded = true;
                whereClause.append(")");
            }
        }
    }


    @Override
    public void constructWhereClauseForCalendar(String[] queryTokens, String[] searchColumns, StringBuilder whereClause, List<String> newArgsList) {
        // Each token is ORed across all columns and the groups are ANDed. Tokens [x,y] with
        // columns [c1,c2] give "(search_match(c1,?) OR search_match(c2,?)) AND (…same…)" with args
        // x, x, y, y. An empty token array appends nothing.
        for (int j = 0; j < queryTokens.length; j++) {
            whereClause.append("(");

            for (int i = 0; i < searchColumns.length; i++) {
                whereClause.append(SEARCH_MATCH_BEG).append(searchColumns[i]).append(SEARCH_MATCH_END);
                newArgsList.add(queryTokens[j]);
                if (i < searchColumns.length - 1) {
                    whereClause.append(" OR ");
                }
            }

            whereClause.append(")");
            if (j < queryTokens.length - 1) {
                whereClause.append(" AND ");
            }
        }
    }

}
