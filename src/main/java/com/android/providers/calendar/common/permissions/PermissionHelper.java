/*
 * Checks whether the caller, or this process, holds every listed permission. It logs and stops at
 * the first one not granted, and an empty array yields true.
 */
package com.android.providers.calendar.common.permissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.secutil.Log;

public class PermissionHelper {
    public static boolean hasPermissions(Context context, String[] permissions) {
        for(String permission : permissions) {
            int result = context.checkCallingOrSelfPermission(permission);
            if(result != PackageManager.PERMISSION_GRANTED) {
                Log.d("PermissionHelper", "hasPermissions return false : " + permission);
                return false;
            }
        }
        return true;
    }


}
