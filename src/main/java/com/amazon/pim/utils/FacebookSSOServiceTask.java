/*
 * Makes one binder call to a service found by an intent action and returns the reply bundle from
 * an AsyncTask whose subclass supplies the arguments. run binds the service, and
 * onServiceConnected saves the binder and starts the task. The background step writes the
 * interface token and the getArgs bundle, makes the first call transaction and reads back a
 * bundle. Any failure becomes a bundle carrying ERROR_MSG_KEY instead of an exception. Each
 * instance should be run once, since an AsyncTask can execute only once.
 */
package com.amazon.pim.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.util.Log;

public abstract class FacebookSSOServiceTask extends AsyncTask<Void, Void, Bundle> implements ServiceConnection {
    private static final String TAG = "FacebookSSOServiceTask";

    private static final String SERVICE_NAME = "com.amazon.FacebookSSOService";
    protected static final String METHOD_NAME_KEY = "method_name";
    protected static final String DEVICE_TOKEN_KEY = "device_token";
    protected static final String LOCALE_KEY = "locale";
    protected static final String PERMISSIONS_KEY = "permissions";
    protected static final String ERROR_MSG_KEY = "error_msg";

    private final Context context;
    private IBinder mService;

    public FacebookSSOServiceTask(final Context context){
        this.context = context;
    }

    public void run(){
        final Intent intent = new Intent(SERVICE_NAME);
        context.bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onServiceConnected(final ComponentName className, final IBinder service) {
        mService = service;
        execute(new Void[]{null});
    }

    @Override
    public void onServiceDisconnected(final ComponentName className) {
        mService = null;
    }

    protected abstract String getMethodName();
    protected abstract Bundle getArgs();

    @Override
    protected Bundle doInBackground(final Void... params) {
        final Parcel out = Parcel.obtain();
        final Parcel in = Parcel.obtain();
        Bundle outArgs;

        try {
            out.writeInterfaceToken(SERVICE_NAME);
            out.writeBundle(getArgs());
            mService.transact(IBinder.FIRST_CALL_TRANSACTION, out, in, 0);
            // Rethrows any exception the service wrote into the reply, before the bundle is read,
            // so remote failures land in the catch.
            in.readException();
            outArgs = in.readBundle();
        } catch (final Exception e){
            Log.d(TAG, "failed to call " + SERVICE_NAME, e);
            outArgs = new Bundle();
            outArgs.putString(ERROR_MSG_KEY, e.toString());
        } finally {
            out.recycle();
            in.recycle();
            // Unbinding in finally ends the connection after the single call whether it succeeded
            // or failed.
            context.unbindService(this);
        }
        return outArgs;
    }

}
