/*
 * Registers an app with the system settings app when one exists and lists the app.
 * accountSettingKey tells the settings app where the app stores its account id, so both sides read
 * the same key. A false return means the registration did not complete.
 */
package com.amazon.pim.platform.api;

import android.content.Context;

public interface SettingsIntegrationInterface {

    /**
     * Registers an app instance with the settings application if applicable.  If this app doesn't
     * not have an entry in the setttings or the settings apk can't be found on the system, the
     * register is a noop since there is nothing to do.
     *
     * @param appId The unique id corresponding to this app
     * @param appTitle The name to show in the settings ui
     * @param accountSettingKey The key that the apps instance stores the amazon account id in
     * @return True if the register completed successfully and false otherwise.
     */
    boolean registerApp(final Context context,
                        final String appId,
                        final String appTitle,
                        final String accountSettingKey);
}
