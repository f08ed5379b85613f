/*
 * Small working replacement for the e-book text library's SortFriendlyTitleFormat
 * (com.amazon.ebook.util.text), which no registry serves: gives the form of a title that it is
 * sorted by, a leading English article moved to its end ("The Calendar" sorts as
 * "Calendar, The").
 */
package com.amazon.ebook.util.text;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SortFriendlyTitleFormat {
    private static final Pattern LEADING_ARTICLE =
            Pattern.compile("^(the|a|an)\\s+(.+)$", Pattern.CASE_INSENSITIVE);

    private final Locale mLocale;

    private SortFriendlyTitleFormat(final Locale locale) {
        mLocale = locale;
    }

    public static SortFriendlyTitleFormat getInstance(final Locale locale) {
        return new SortFriendlyTitleFormat(locale);
    }

    public String format(final String title) {
        final String trimmed = title.trim();
        final Matcher matcher = LEADING_ARTICLE.matcher(trimmed);
        if (!"en".equals(mLocale.getLanguage()) || !matcher.matches()) {
            return trimmed;
        }
        return matcher.group(2) + ", " + matcher.group(1);
    }
}
