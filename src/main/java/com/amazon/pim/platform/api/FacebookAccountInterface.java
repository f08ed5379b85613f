/*
 * Queries Facebook account linking and permissions. hasPermissions and
 * getAdditionalPermissionsIntent take the same kind of list of permission names, so a caller can
 * pass the list that failed the check straight to the request. The caller then launches the
 * returned Intent to show the request dialog.
 */
package com.amazon.pim.platform.api;

import android.content.Intent;

import java.util.List;

public interface FacebookAccountInterface {

    /**
     * Determines whether facebook account linking is supported.
     */
    public boolean isSupported();

    /**
     * Determines if the facebook account is linked.
     */
    public boolean isFacebookAccountLinked();

    /**
     * Determines if facebook account has the requested permissions.
     * @param permissions - the list of permissions to check
     */
    public boolean hasPermissions(List<String> permissions);

    /**
     * Sets whether we want to request extra facebook permissions.
     *
     * @param permissions - the list of permissions we want
     * @return the intent to launch facebook request dialog.
     */
    public Intent getAdditionalPermissionsIntent(List<String> permissions);
}
