/*
 * Gathers device policy hooks: a browser block check, a numeric password complexity setting for a
 * device administrator, and launching the flow that grants admin rights. Android's device admin
 * APIs reject policy changes from an admin that is not active, so grantDeviceAdmin normally comes
 * before setPasswordPolicyNumericComplex.
 */
package com.amazon.pim.platform.api;

import android.content.ComponentName;
import android.content.Intent;

public interface AmazonPolicyManagerInterface {
	/**
	 * Check with Platform if this client's browser must be blocked.
	 * @return true if the Platform requires browser to be blocked, false otherwise.
	 */
	boolean runBrowserBlockCheck();
	
	/**
	 * Using Device Administrative APIs, set password policy for an administrator to be complex or not.
	 * @param admin ComponentName of an administrator
	 * @param isComplexPassword set if the password policy should be complex or not
	 */
	void setPasswordPolicyNumericComplex(ComponentName admin, boolean isComplexPassword);
	
	/**
	 * Starts and Activity to allow user to grant device administrative rights to an 
	 * application.
	 */
	void grantDeviceAdmin(Intent intent);
}
