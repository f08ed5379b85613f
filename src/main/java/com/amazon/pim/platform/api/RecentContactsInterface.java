/*
 * Only reports whether the platform supports recent contacts.
 */
package com.amazon.pim.platform.api;

public interface RecentContactsInterface {
	boolean isSupported();
}
