package com.oplus.providers.calendar;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class EmptyService extends Service {

    public EmptyService(){}

    /**
     * Binding is not supported.
     * @param intent the bind intent
     * @return always null
     */
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes bindService fail, so this service is usable only through
        // startService.
        return null;
    }
}
