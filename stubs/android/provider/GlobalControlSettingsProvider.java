/*
 * Stand-in for the device's parental-control settings (android.provider.GlobalControlSettingsProvider
 * of the tablet's firmware), which no registry serves. It reads the host's secure settings:
 * "global_control_pin_on" (1 = the parental-controls PIN is on; unset = off) and
 * "global_control_permission.<name>" (0 = that permission is not allowed; unset = allowed).
 */
package android.provider;

import android.content.ContentResolver;
import android.content.Context;

public class GlobalControlSettingsProvider {
    public static final String PIN_ON = "global_control_pin_on";
    public static final String PERMISSION_PREFIX = "global_control_permission.";

    private final ContentResolver mResolver;

    public GlobalControlSettingsProvider(final Context context) {
        mResolver = context.getContentResolver();
    }

    public boolean isPINOn() {
        return Settings.Secure.getInt(mResolver, PIN_ON, 0) == 1;
    }

    public boolean getPermissionValue(final String permission) {
        return Settings.Secure.getInt(mResolver, PERMISSION_PREFIX + permission, 1) != 0;
    }
}
