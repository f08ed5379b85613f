/*
 * Maps abstract typeface kinds to the platform's Helvetica faces and applies them to TextViews or
 * Paints. It also caches the default system typefaces by style and decides whether text may use
 * the light face. One shared instance is exposed through getInstance. The only state is the two
 * cached default typefaces, each filled on its first request.
 */
package com.amazon.pim.platform;

import android.amazon.res.AmazonInternalHelper;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import com.amazon.ebook.util.text.LanguageTag;
import com.amazon.ebook.util.text.StringUtil;
import com.amazon.pim.platform.api.ResourcesInterface;

public class ResourcesHelper implements ResourcesInterface {
    private static final String JAPANESE_LOCALE_TAG = "ja";
    private static final String CHINESE_LOCALE_TAG = "zh";

    private static final ResourcesInterface sInstance = new ResourcesHelper();
    public static final ResourcesInterface getInstance() {
        return sInstance;
    }

    private Typeface mNormalTypeface;
    private Typeface mBoldTypeface;

    /**
     * A null view is ignored, and if getTypeface finds nothing for the type, the view keeps its
     * current typeface.
     */
    @Override
    public void setTypeface(TextView view, TypefaceType type) {
        if (view != null) {
            Typeface tf = getTypeface(type);
            if (tf != null) {
                view.setTypeface(tf);
            }
        }
    }

    /**
     * Same contract as the TextView overload: a null paint or a null typeface leaves the paint
     * unchanged.
     */
    @Override
    public void setTypeface(Paint paint, TypefaceType type) {
        if (paint != null) {
            Typeface tf = getTypeface(type);
            if (tf != null) {
                paint.setTypeface(tf);
            }
        }
    }

    @Override
    public Typeface getTypeface(TypefaceType type) {
        Typeface typeface = null;
        // The type must be non-null, because a switch on a null enum throws NullPointerException.
        // A type with no matching case returns null, which both setTypeface overloads treat as
        // "leave unchanged".
        switch (type) {
            case Bold:
                typeface = AmazonInternalHelper.Typeface.HELVETICA_LT_75Bold();
                break;
            case Italic:
                typeface = AmazonInternalHelper.Typeface.HELVETICA_LT_56Italic();
                break;
            case Light:
                typeface = AmazonInternalHelper.Typeface.HELVETICA_NE_LT_45Light();
                break;
            case Medium:
                typeface = AmazonInternalHelper.Typeface.HELVETICA_LT_65MEDIUM();
                break;
            case Normal:
                typeface = AmazonInternalHelper.Typeface.HELVETICA_NE_LT_55Roman();
            default:
        }
        return typeface;
    }

    @Override
    public Typeface getDefaultTypeface(int style) {
        // Only NORMAL and BOLD are cached, each in its own field on first use. Any other style,
        // such as Typeface.ITALIC, returns null instead of a system default.
        switch(style) {
            case Typeface.NORMAL:
                // Cache the Typeface locally and return it if it is non-null
                if (mNormalTypeface == null) {
                    mNormalTypeface = Typeface.defaultFromStyle(style);
                }
                return mNormalTypeface;
            case Typeface.BOLD:
                if (mBoldTypeface == null) {
                    mBoldTypeface = Typeface.defaultFromStyle(style);
                }
                return mBoldTypeface;
        }
        return null;
    }

    // Japanese and Chinese text does not support the light font
    public static boolean supportsLightFont(String text) {
        if (!TextUtils.isEmpty(text)) {
            // The default language tag is passed to the guesser together with the text, so the
            // result depends on both the text and the device default.
            String guessedLanguage = StringUtil.shortStringLanguageGuesser(text, LanguageTag.getDefault());
            // The answer is false only when the guessed tag matches the "ja" or "zh" filter. Any
            // other guess, such as "en", gives true.
            return (LanguageTag.filterMatches(JAPANESE_LOCALE_TAG, guessedLanguage) ||
                    LanguageTag.filterMatches(CHINESE_LOCALE_TAG, guessedLanguage)) ? false : true;
        } else {
            // Null or empty text counts as supporting the light face.
            return true;
        }
    }
}
