/*
 * Holds permission names as string constants in a nested permission class, laid out like an
 * Android Manifest.permission class. The constants only name permissions and grant nothing on
 * their own.
 */
package com.android.providers.calendar;

public final class Manifest {
    public static final class permission {
        /**
         * Allows an application to call Map Information Provider.
         */
        public static final String CAN_CALL_MAP_INFORMATION_PROVIDER =
                "com.amazon.identity.permission.CAN_CALL_MAP_INFORMATION_PROVIDER";
        /**
         * The permission for the auth sdk
         */
        public static final String AUTH_SDK =
                "com.amazon.identity.auth.device.perm.AUTH_SDK";
        /**
         * The permission that a receiver will need to have in order to listen for the 'changed'
         * property action
         */
        public static final String changed =
                "com.amazon.dcp.sso.permission.AmazonAccountPropertyService.property.changed";

    }
}
