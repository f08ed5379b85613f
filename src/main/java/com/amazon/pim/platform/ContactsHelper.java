/*
 * Launches the system picker for a contact email, optionally limited to one account, and reads the
 * picked rows back into ContactsResult objects. The start methods build the pick intent for an
 * activity or a fragment; getResult, given the returned intent, queries its data URI with a fixed
 * projection and keeps only email rows.
 */
package com.amazon.pim.platform;

import android.accounts.Account;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import com.amazon.pim.platform.api.ContactsInterface;

import java.util.ArrayList;
import java.util.List;

public class ContactsHelper implements ContactsInterface {
    private static final ContactsInterface sInstance = new ContactsHelper();

    /**
     * Column order here must match the index constants below, which are used with the cursor.
     */
    private final static String[] CONTACT_PROJECTION = new String[] {
            Contacts.DISPLAY_NAME, CommonDataKinds.Email.DATA, Contacts.PHOTO_ID,
            Data.MIMETYPE, RawContacts.SOURCE_ID
    };

    /**
     * Row MIME type that marks an email data row in query results.
     */
    private static final String EMAIL_CONTENT_ITEM_TYPE = "vnd.android.cursor.item/email_v2";
    /**
     * Directory type set on the pick intent so the picker lists email addresses.
     */
    private static final String EMAIL_CONTENT_TYPE = "vnd.android.cursor.dir/email_v2";

    /**
     * Extra keys that ask the contact list to filter by account name and type.
     */
    private static final String KEY_LIST_FILTER_ACCOUNT_NAME = "contactlist.filter.accountName";
    private static final String KEY_LIST_FILTER_ACCOUNT_TYPE = "contactlist.filter.accountType";

    private static final int CONTACTS_NAME = 0;
    private static final int CONTACTS_EMAIL = 1;
    private static final int CONTACTS_PHOTOID = 2;
    private static final int CONTACTS_ITEM_TYPE = 3;
    private static final int CONTACTS_SOURCE_ID= 4;

    public static final ContactsInterface getInstance() {
        return sInstance;
    }

    @Override
    public void startActivity(final Activity activity, int requestCode) {
        // A null account leaves out the filter extras, so the picker shows contacts from every
        // account.
        startActivity(activity,null,requestCode);
    }

    @Override
    public void startActivity(final Activity activity, final Account account, int requestCode) {
        activity.startActivityForResult(getIntent(account), requestCode);
    }

    @Override
    public void startActivity(Fragment fragment, int requestCode) {
        startActivity(fragment,null,requestCode);
    }

    @Override
    public void startActivity(final Fragment fragment, final Account account, int requestCode) {
        fragment.startActivityForResult(getIntent(account), requestCode);
    }

    private Intent getIntent(final Account account) {

        // The result arrives in onActivityResult with the request code given; getResult reads its
        // data URI.
        final Intent intent = new Intent(Intent.ACTION_PICK);

        intent.setType(EMAIL_CONTENT_TYPE);

        if (account != null) {
            intent.putExtra(KEY_LIST_FILTER_ACCOUNT_NAME, account.name);
            intent.putExtra(KEY_LIST_FILTER_ACCOUNT_TYPE, account.type);
        }

        return intent;
    }

    @Override
    public List<ContactsResult> getResult(final Activity activity, final Intent data) {
        final List<ContactsResult> contacts = new ArrayList<ContactsInterface.ContactsResult>();
        final Uri dataUri = data.getData();
        // An empty list is returned when the provider gives no cursor; data must not be null,
        // since getData is called on it.
        final Cursor cursor = activity.getContentResolver().query(dataUri,CONTACT_PROJECTION , null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String itemType = cursor.getString(CONTACTS_ITEM_TYPE);

                    // Only save the email items.
                    if (EMAIL_CONTENT_ITEM_TYPE.equals(itemType)) {
                        final ContactsResult contact = new ContactsResult(
                                cursor.getString(CONTACTS_NAME),
                                cursor.getString(CONTACTS_EMAIL),
                                cursor.getString(CONTACTS_PHOTOID),
                                cursor.getString(CONTACTS_SOURCE_ID));
                        contacts.add(contact);
                    }
                }
            } finally {
                // Closed in finally so a failure while reading still releases the cursor.
                cursor.close();
            }
        }
        return contacts;
    }


}
