/*
 * Listens for device registration broadcasts and asks the registration helper to turn each intent
 * into a registration state. It deletes the local calendar events only when that state is
 * UNREGISTERED. Null intents and every other state are ignored.
 */
package com.android.providers.calendar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.amazon.pim.calendar.AmazonCalendarUtils;
import com.amazon.pim.platform.AmazonDeviceRegistrationHelper;
import com.amazon.pim.platform.AmazonDeviceRegistrationState;
import com.amazon.pim.platform.api.AmazonDeviceRegistrationInterface;

/**
 * This class will receive any device registration information from the system. It will then filter
 * out the information that we are interested in. If we are receiving a deregister then we will
 * need to delete all of the local events.
 */
public class CalendarProviderDeviceRegistrationBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            AmazonDeviceRegistrationInterface helper = AmazonDeviceRegistrationHelper.getInstance();
            // The helper reads the registration status from the intent and context, so this
            // receiver never parses the broadcast itself.
            AmazonDeviceRegistrationState state = helper.getRegistrationStatus(context, intent);

            if (state == AmazonDeviceRegistrationState.UNREGISTERED) {
                // If we are deregistering then remove all of the local events/entities
                AmazonCalendarUtils.deleteLocalEvents(context);
            }
        }
    }
}
