/*
 * Reads string settings through the dcp SettingsCache library behind SettingCacheInterface, using
 * one eagerly created shared instance. setContext hands the Context straight to the library's
 * static SettingsCache.
 */
package com.amazon.pim.platform;

import android.content.Context;

import com.amazon.dcp.settings.SettingString;
import com.amazon.dcp.settings.SettingsCache;
import com.amazon.pim.platform.api.SettingCacheInterface;

public class SettingsCacheHelper implements SettingCacheInterface {
    private static final SettingsCacheHelper sInstance = new SettingsCacheHelper();

    public static final SettingsCacheHelper getInstance() {
        return sInstance;
    }

    @Override
    public void setContext(Context context) {
        SettingsCache.setContext(context);
    }

    @Override
    public String getValue(String name,  String defaultValue) {
        // A new SettingString is built on every call, so this class caches nothing itself.
        final SettingString setting = new SettingString(name, defaultValue);
        return setting.getValue();
    }
}
