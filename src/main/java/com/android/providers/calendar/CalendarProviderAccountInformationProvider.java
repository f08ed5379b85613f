/*
 * Reuses the platform account information provider unchanged and adds no members of its own.
 */
package com.android.providers.calendar;

import com.amazon.pim.platform.PlatAccountInformationProvider;

public class CalendarProviderAccountInformationProvider extends PlatAccountInformationProvider {
}
