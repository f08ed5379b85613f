/*
 * Wraps launching a contact picker and reading its answer. Callers start it from an Activity or a
 * Fragment with a request code, optionally limited to one Account. When the result Intent comes
 * back through onActivityResult, getResult turns it into a list of ContactsResult entries, or
 * returns null when nothing was found.
 */
package com.amazon.pim.platform.api;

import android.accounts.Account;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

import java.util.List;

public interface ContactsInterface {

	/**
	 * Starts the Intent to launch the Contacts application
	 * @param activity The launching activity
	 * @param requestCode The request code
	 */
	void startActivity(Activity activity, int requestCode);
	
	/**
	 * Starts the Intent to launch the Contacts application
	 * @param activity The launching activity
	 * @param account The restricted account
	 * @param requestCode The request code
	 */
	void startActivity(Activity activity, Account account, int requestCode);

	
	/**
	 * Starts the Intent to launch the Contacts application
	 * @param fragment The fragment
	 * @param requestCode The request code
	 */
	void startActivity(Fragment fragment, int requestCode);
	
	/**
	 * Starts the Intent to launch the Contacts application
	 * @param fragment The fragment
	 * @param account The restricted account
	 * @param requestCode The request code
	 */
	void startActivity(Fragment fragment, Account account, int requestCode);
	
	/**
     * Holds the result from the Contact application that would be sent to
     * the caller as a name, email, photo id and source id
	 */
    class ContactsResult {
        /**
         * All four fields are public and mutable, and the constructor stores the given references
         * without null checks, so any field may be null when the picker supplied no value for it.
         */
        public String name;
        public String email;
        public String photoId;
        public String sourceId;

        public ContactsResult(String name, String email, String photoId, String sourceId) {
            this.name = name;
            this.email = email;
            this.photoId = photoId;
            this.sourceId = sourceId;
        }
    }
	
	/**
	 * Receiver for the intent results.
	 * @param context The context
	 * @param result Intent result
	 * @return the result, or null if no data found
	 */
	List<ContactsResult> getResult(Activity context, Intent result);
}
