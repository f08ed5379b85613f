/*
 * Singleton implementation of SettingsIntegrationInterface; the private constructor limits the
 * class to the one INSTANCE.
 */
package com.amazon.pim.platform;

import android.content.Context;

import com.amazon.pim.platform.api.SettingsIntegrationInterface;

public class SettingsIntegrationHelper implements SettingsIntegrationInterface {
    
    private SettingsIntegrationHelper() {
    }

    private static final SettingsIntegrationHelper INSTANCE = new SettingsIntegrationHelper();
    public static SettingsIntegrationHelper getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean registerApp(Context context, final String appId, final String appTitle, final String accountSettingKey) {
        // Reports success for every call; the arguments are not read and nothing is registered.
        return true;
    }
}
