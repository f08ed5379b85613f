/*
 * Formats a class name as a bracketed log prefix, for example "[Foo] ".
 */
package com.android.providers.calendar.common.utils;

public class Utils {
    public static String getLogPrefix(String classname) {
        return "[" + classname + "] ";
    }

}
