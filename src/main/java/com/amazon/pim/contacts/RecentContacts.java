/*
 * Constants and a URI builder for reading recently contacted email addresses and reporting contact
 * usage through the Android contacts provider. The selection string keeps unstarred contacts whose
 * last contact data type is 1, whose last contact time is non-negative and whose id is in the
 * default directory. The order string lists the most recent contacts first.
 */
package com.amazon.pim.contacts;

import android.net.Uri;
import android.provider.ContactsContract;

/**
 * Helper class for accessing the recent contacts data
 *
 */
public class RecentContacts {
    public static final String COLUMN_NAME_IS_HIDDEN = "data2";

    public static final String PARAMETER_SHOW_HIDDEN = "showHidden";

    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/isHidden";

    private static final String LAST_CONTACTED_DATA_TYPE = "last_contacted_data_type";

    private static final String REMOVE_DUPLICATE_ENTRIES = "remove_duplicate_entries";

    public static final String RECENT_CONTACTS_SELECTION = "starred=0"
            + " AND last_contacted_data_type=1"
            + " AND last_time_contacted>= 0"
            + " AND contact_id IN ("
            + "SELECT _id FROM DEFAULT_DIRECTORY"
            + ")";

    public static final String RECENT_CONTACTS_ORDER_BY = "last_time_contacted DESC";

    public static interface Columns {
        String EMAIL_ADDRESS = "email_address";
        String DISPLAY_NAME = "display_name";
    }

    /**
     * For a limit of 20, the email data URI gains the provider's limit parameter set to "20" plus
     * remove_duplicate_entries=true; nothing else is added.
     */
    public static Uri getRecentContactsUri(int limit) {

        Uri.Builder builder = ContactsContract.CommonDataKinds.Email.CONTENT_URI.buildUpon()
                .appendQueryParameter(ContactsContract.LIMIT_PARAM_KEY, Integer.toString(limit))
                .appendQueryParameter(REMOVE_DUPLICATE_ENTRIES, "true");
        return builder.build();
    }

    public static final class UsageFeedback {

        /**
         * The Data content URI with the path segment recent_contacts appended; the USAGE_TYPE_*
         * values below go under the "type" key.
         */
        public static final Uri FEEDBACK_URI = Uri.withAppendedPath(ContactsContract.Data.CONTENT_URI,
                "recent_contacts");

        public static final String USAGE_TYPE = "type";

        public static final String USAGE_TYPE_CALL = "call";

        public static final String USAGE_TYPE_SHORT_TEXT = "short_text";

        public static final String USAGE_TYPE_LONG_TEXT = "long_text";

        public static final String USAGE_TYPE_EMAIL_TO = "email_to";

        public static final String USAGE_TYPE_EMAIL_CC = "email_cc";

        public static final String USAGE_TYPE_EMAIL_BCC = "email_bcc";
    }

}
