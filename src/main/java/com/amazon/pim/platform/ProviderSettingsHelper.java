/*
 * Holds, as constants, where the compressed provider settings file is fetched from in default and
 * in debug use.
 */
package com.amazon.pim.platform;

public class ProviderSettingsHelper {
    public static final String DEFAULT_PROVIDER_FILE_URL = "https://providers.example/providers_product_v6.xml.gz";
    public static final String DEBUG_PROVIDER_FILE_URL = "https://providers-debug.example/providers_product_v6.xml.gz";
}
