/*
 * A Context setter and a default-taking lookup for named string settings.
 */
package com.amazon.pim.platform.api;

import android.content.Context;

public interface SettingCacheInterface {
    public void setContext(Context context);
    public String getValue(String name,  String defaultValue);
}
