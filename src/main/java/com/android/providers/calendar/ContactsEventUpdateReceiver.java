/*
 * Forwards every broadcast it receives to the update service through an explicit intent that
 * copies all the broadcast's extras.
 */
package com.android.providers.calendar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ContactsEventUpdateReceiver extends BroadcastReceiver {

    public ContactsEventUpdateReceiver() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Intent updateIntent = new Intent();
        updateIntent.setClass(context, ContactsEventUpdateIntentService.class);
        updateIntent.putExtras(intent);
        context.startService(updateIntent);

    }

}
