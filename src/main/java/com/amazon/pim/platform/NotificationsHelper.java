/*
 * Static helpers that OR extra bits into a Notification's flags and leave the other bits alone.
 * Both sound getters always return null.
 */
package com.amazon.pim.platform;

import android.amazon.res.AmazonInternalHelper;
import android.app.Notification;
import android.content.Context;
import android.net.Uri;

public class NotificationsHelper {
    /**
     * Raw bit that setToastFlag ORs in. Setting it a second time changes nothing.
     */
    public final static int FLAG_ALLOW_TOAST = 0x00000400;

    public static void setToastFlag(Notification notif) {
        notif.flags |= FLAG_ALLOW_TOAST;
    }

    public static void setLockScreenFlag(Notification notif) {
        notif.flags |= AmazonInternalHelper.Notification.FLAG_SHOW_ON_LOCKSCREEN;
    }

    public static Uri getSystemCalendarNotificationSound(Context context) {
        return null;
    }

    public static Uri getSystemEmailNotificationSound(Context context) {
        return null;
    }
}
