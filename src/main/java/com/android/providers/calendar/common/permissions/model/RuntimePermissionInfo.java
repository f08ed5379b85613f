/*
 * Value object pairing an array of permission names with a request code; equality and hashing use
 * both fields, comparing the arrays element by element.
 */
package com.android.providers.calendar.common.permissions.model;

import java.util.Arrays;

public class RuntimePermissionInfo {

    private String[] permissions;
    private int requestCode;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing exact classes means a subclass instance never equals a base instance, even
        // with the same fields.
        if (o == null || getClass() != o.getClass()) return false;

        RuntimePermissionInfo that = (RuntimePermissionInfo) o;

        if (requestCode != that.requestCode) return false;
        return Arrays.equals(permissions, that.permissions);

    }

    @Override
    public int hashCode() {
        // Null permissions hash as 0, matching Arrays.equals, which treats two null arrays as
        // equal.
        int result = permissions != null ? Arrays.hashCode(permissions) : 0;
        result = 31 * result + requestCode;
        return result;
    }

    @Override
    public String toString() {
        return "RuntimePermissionInfo{" +
                "permissions=" + Arrays.toString(permissions) +
                ", requestCode=" + requestCode +
                '}';
    }
}
