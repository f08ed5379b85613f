/*
 * Read-only accessors for one search result's display and query fields: category, title, two
 * subtitles, a result limit and a data id. getLimit returns the limit as a String, so callers
 * parse it before using it as a number, and both category and data id may be null.
 */
package com.amazon.pim.platform.api;

public interface USearchManagerInterface {
    /**
     * Returns the category or null if not set.
     * @return the category.
     */
    public String getCategory();

    /**
     * Returns the first subtitle.
     * @return the first subtitle.
     */
    public String getSubTitle1();

    /**
     * Returns the second subtitle.
     * @return the second subtitle.
     */
    public String getSubTitle2();

    /**
     * Returns the title.
     * @return the title.
     */
    public String getTitle();

    /**
     * Returns the limit for uSearch results.
     * @return the limit.
     */
    public String getLimit();

    /**
     * Returns the data ID or null if not found.
     * @return the associated data ID.
     */
    public String getDataId();
}
