/*
 * Provides the single runtime permission for reading contacts, as an array ready for permission
 * checks.
 */
package com.android.providers.calendar.common.permissions.model;

import android.Manifest;

public class ContactReadPermission extends RuntimePermissionInfo {
    public static final String[] PERMISSION_ARY = new String[] {
            Manifest.permission.READ_CONTACTS
    };
}
