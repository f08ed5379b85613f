/*
 * Maps text roles to platform typefaces. Apps name a TypefaceType and either fetch the Typeface or
 * have it applied to a TextView or a Paint. getDefaultTypeface serves code that knows only a
 * numeric Typeface style, leaving the implementation to pick the closest TypefaceType.
 */
package com.amazon.pim.platform.api;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * The TextView and Paint overloads apply the same face that getTypeface returns for a type, so
 * text in views and custom-drawn text stay consistent for the same role.
 */
public interface ResourcesInterface {

    /**
     * Specific types of platform provided typefaces
     */
    public enum TypefaceType {
        /** The normal typeface.
         * This is for general reading text, such as forms or email. **/
        Normal,
        /** The light typeface.
         * This is for de-emphasized text, such as content in left navigation panes.
         * This type is used to provide hierarchy of text with normal typeface.  **/
        Light,
        /** This is for emphasized text, such as header in email. **/
        Medium,
        /** This is for emphasized text, such as title of an email **/
        Bold,
        /** This is for text where the focus is on the text, such as the title of a card.
         * This type is used to make generic text stand out.
         * For example, the title of an email card that is unread. **/
        Italic,
    };

    /**
     * Uses a typeface type to retrieve a platform-preferred typeface for apps to use.
     *
     * @param type of typeface to get
     *
     * @return right typeface to choose
     */
    Typeface getTypeface(TypefaceType type);

    /**
     *
     * This is a backfill method for apps to find the correct typeface without
     * using the resource id instead. Very similar to
     * {@link #getTypeface(TypefaceType)}, it selects a TypefaceType for you based on
     * the closest info that it can make out from the style.
     *
     * A typical implementation would use whatever rules that it would use generally to determine
     * a mapping between the function of a non-compliant font and one of the TypeFaceType,
     * they would then use the same rules to correctly find the TypeFaceType that should be
     * searched.
     *
     * @param style
     *
     * @return
     */
    Typeface getDefaultTypeface(int style);

    /**
     * Uses a typeface type to retrieve a platform-preferred typeface for apps to use and sets
     * the analogue for the passed TextView.
     *
     * @param textView to set typeface on
     * @param type of typeface to set on TextView
     */
    void setTypeface(TextView textView, TypefaceType type);

    /**
     * Uses a typeface type to retrieve a platform-preferred typeface for apps to use and sets
     * the analogue for the passed Paint.
     *
     * @param paint to set typeface on
     * @param type of typeface to set on Paint
     */
    void setTypeface(Paint paint, TypefaceType type);

}
