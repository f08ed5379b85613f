/*
 * Lets a menu item carry a glyph as text, set and read back as a CharSequence.
 */
package com.amazon.pim.platform.api;

public interface GlyphableMenuItem {

	public void setGlyph(CharSequence glyph);
	
	public CharSequence getGlyph();
}
