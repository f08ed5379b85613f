/*
 * Provides a head-tracking switch that does nothing for any activity.
 */
package com.amazon.pim.platform.utils;

import android.app.Activity;

public class HeadTrackingUtils {
    public static void setHeadTracking(Activity activity, boolean enabled){
    }
}
