/*
 * Reuses the demo-mode copy receiver unchanged and adds no members.
 */
package com.android.providers.calendar;

import com.amazon.pim.utils.DemoModeCopyBroadcastReceiver;

public class CalendarProviderDemoModeBroadcastReceiver extends DemoModeCopyBroadcastReceiver {
}
