/*
 * Reads a system property named after the running application's package, a dot and the given
 * suffix, falling back to the supplied default. Names longer than 31 characters keep only their
 * last 31. Any failure is logged and returns the value assigned so far.
 */
package com.amazon.webview.utils;

import android.app.ActivityThread;
import android.content.Context;
import android.os.SystemProperties;
import android.util.Log;

/**
 * Abstract the system property fetching to a single location. The logic for performing and testing
 * for system property is essentially identical for each property, so just pass in the suffix for
 * the property name to ask for.
 */
public class WebViewSystemProperties {

    private static final String TAG = "WebViewSystemProperties";

    public static String getProperty(String systemProperty, String defaultValue) {
        String propertyValue = defaultValue;

        try {
            Context ctx = ActivityThread.currentApplication();
            String propertyName = ctx.getApplicationContext().getPackageName() + "." +
                    systemProperty;

            // Keeps the tail of the name, so for a 40-character name the substring starts at index
            // 9 and the start of the package name is what gets dropped.
            if (propertyName.length() > 31) {
                propertyName = propertyName.substring(propertyName.length() - 31);
                Log.w(TAG, "AWV System Property truncated to: " + propertyName);
            }

            propertyValue = SystemProperties.get(propertyName, defaultValue);

            // A value of exactly 91 characters may have been cut off by the system
            if (null != propertyValue && propertyValue.length() != 0 && propertyValue.length() == SystemProperties.PROP_VALUE_MAX) {
                Log.w(TAG, "AWV System Property Value '" + propertyName + "' May Be Too Long");
            }

        }
        catch (Exception e) {
            // A null current application makes getApplicationContext throw here, so the default is
            // returned.
            Log.w(TAG, "Getting AWV System Property Failed");
        }

        return propertyValue;
    }
}
