/*
 * Collects permission name strings as constants, so code can refer to them instead of repeating
 * the literals.
 */
package com.amazon.pim.platform;

public final class Manifest {
    public static final class permission {
        public static final String AUTH_SDK="com.amazon.identity.auth.device.perm.AUTH_SDK";
        public static final String changed="com.amazon.dcp.sso.permission.AmazonAccountPropertyService.property.changed";
        public static final String CAN_CALL_MAP_INFORMATION_PROVIDER="com.amazon.identity.permission.CAN_CALL_MAP_INFORMATION_PROVIDER";
    }
}
