/*
 * Passes the application object to the account manager helper singleton when the application is
 * created; the returned instance is discarded.
 */
package com.android.providers.calendar;

import android.app.Application;

import com.amazon.pim.platform.AccountManagerHelper;

public class CalendarProviderApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // Let the AccountManagerHelper class know about this application's context
        AccountManagerHelper.getInstance(this);
    }
}
