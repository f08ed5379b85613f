/*
 * Queries the contacts provider for email rows of starred contacts and collects them into a map
 * keyed by lower-cased address. Each row's contact id, address and display name are wrapped in an
 * AddressWrapper. The cursor is closed even if reading fails, and a null cursor yields an empty
 * map.
 */
package com.amazon.pim.contacts;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.amazon.pim.utils.AddressWrapper;

import java.util.HashMap;

/**
 * Fetch VIP contacts
 */
public class VIPContacts {
    // Email query names, VIP query config
    private static final String VIP_QUERY = ContactsContract.CommonDataKinds.Email.STARRED + "=?";
    /**
     * Binds the single placeholder in VIP_QUERY, so only rows whose starred column equals 1 match.
     */
    private static final String[] VIP_QUERY_ARG = new String[] { "1" };
    private static final String[] CONTACTS_PROJECTION = new String[] {
            ContactsContract.CommonDataKinds.Email.CONTACT_ID,
            ContactsContract.CommonDataKinds.Email.DATA,
            ContactsContract.Data.DISPLAY_NAME
    };
    //VIP query field indexes
    private static final int CONTACTS_ID_COLUMN_INDEX = 0;
    private static final int CONTACTS_EMAIL_COLUMN_INDEX = 1;
    private static final int CONTACTS_DISPLAY_NAME_COLUMN_INDEX = 2;


    /**
     * Load (and return) a HashMap with VIP Contact email addresses
     */
    public static HashMap<String, AddressWrapper> loadVIPEmailAddresses(Context context) {
        final HashMap<String, AddressWrapper> result = new HashMap<String, AddressWrapper>();
        final Cursor c =  context.getContentResolver().query(
                ContactsContract.CommonDataKinds.Email.CONTENT_URI, CONTACTS_PROJECTION,
                VIP_QUERY, VIP_QUERY_ARG, null);
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    String address = c.getString(CONTACTS_EMAIL_COLUMN_INDEX);
                    AddressWrapper wrapper =
                        new AddressWrapper(address, c.getString(CONTACTS_DISPLAY_NAME_COLUMN_INDEX),
                                c.getLong(CONTACTS_ID_COLUMN_INDEX));
                    // Lower-casing the key means addresses differing only in case share one entry,
                    // with the later row replacing the earlier. Lookups must lower-case their key
                    // to match.
                    result.put(address.toLowerCase(), wrapper);
                }
            } finally {
                c.close();
            }
        }
        return result;
    }
}
