/*
 * Holds permission name strings as constants, nested in a permission class so code refers to them
 * as Manifest.permission fields.
 */
package com.amazon.kcp.pim.common;

public final class Manifest {
	public static final class permission {
        public static final String changed = "com.amazon.dcp.sso.permission.AmazonAccountPropertyService.property.changed";

        public static final String CAN_CALL_MAP_INFORMATION_PROVIDER = "com.amazon.identity.permission.CAN_CALL_MAP_INFORMATION_PROVIDER";

        public static final String AUTH_SDK = "com.amazon.identity.auth.device.perm.AUTH_SDK";
    }
}
