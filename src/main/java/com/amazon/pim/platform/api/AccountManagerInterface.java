/*
 * Declares the account queries a platform supplies: whether the device holds an account, its
 * stable identifier, a display name and default email, plus a call that starts account
 * registration. Callers check hasAmazonAccount first, because launchRegisterAccountUI may only be
 * called when it returns false.
 */
package com.amazon.pim.platform.api;

import android.app.Activity;

/**
 * NO_ACCOUNT is a long sentinel of -1, yet no method here returns a long; it is for callers that
 * keep account ids as numbers.
 */
public interface AccountManagerInterface {

	/**
	 * Checks if the Amazon account exists on the device
	 * @return true if an Amazon account exists on the device, false otherwise
	 */
	boolean hasAmazonAccount();
	
	/**
	 * This is the unique ID that represents the account. The format of this field may vary but
	 * must remain constant over time and across devices.
	 * 
	 * @return a non-null String
	 */
	String getAmazonAccountIdentifier();
	
	/**
	 * This is the name that can be displayed to the user. The format of this field may vary but
	 * must remain constant over time and across devices.
	 * 
	 * @return a non-null String
	 */
	String getAmazonUserName();
	
	/**
	 * The default email address of the amazon user.
	 * @return The default email address of the amazon user.
	 */
	String getDefaultAmazonUser();
	
	/**
	 * A constant value to indicate there is no account.
	 */
	long NO_ACCOUNT = -1;

	/**
	 * Starts the flow to create a new Amazon account. This method can only be called if
	 * hasAmazonAccount returns false.
	 * @param activity the launching activity
	 */
	void launchRegisterAccountUI(Activity activity);

}
