/*
 * Provides a scroll hook that performs no scroll and always returns false.
 */
package com.amazon.pim.platform.utils;

public class WebViewScrollUtils {
    public static boolean performScroll(){
        return false;
    }
}
