/*
 * Accepts autocomplete text only when FacebookCalendarUtils.isValidFacebookFriend approves it.
 */
package com.amazon.pim.utils;

import android.widget.AutoCompleteTextView;

import com.amazon.pim.platform.utils.FacebookCalendarUtils;

public class FacebookFriendValidator implements AutoCompleteTextView.Validator {
    @Override
    public boolean isValid(final CharSequence charSequence) {
        return FacebookCalendarUtils.isValidFacebookFriend(charSequence);
    }

    @Override
    public CharSequence fixText(final CharSequence charSequence) {
        // Returning null offers no corrected text for invalid input.
        return null;
    }

}
