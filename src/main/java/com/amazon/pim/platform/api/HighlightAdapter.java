/*
 * An adapter reports, for each position, whether that list row should be drawn highlighted.
 */
package com.amazon.pim.platform.api;

public interface HighlightAdapter {

	boolean isHighlighted(int position);

}
