/*
 * Answers whether the signed-in account has a linked Facebook account and whether that link grants
 * a given set of permissions. It asks SNDSClient, passing the account id it gets from
 * AccountManagerHelper. One instance is kept per process. getAdditionalPermissionsIntent only
 * builds the Intent for the settings screen that adds permissions; starting it is up to the
 * caller.
 */
package com.amazon.pim.platform;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.amazon.identity.snds.api.SNDSClient;
import com.amazon.identity.snds.api.SNDSConstants;
import com.amazon.pim.platform.api.AccountManagerInterface;
import com.amazon.pim.platform.api.FacebookAccountInterface;

import java.util.List;

public class FacebookAccountHelper implements FacebookAccountInterface {
    private static FacebookAccountInterface sInstance;

    /**
     * Synchronized lazy creation. The context from the first call is kept for the life of the
     * process, and later calls ignore theirs.
     */
    public synchronized static FacebookAccountInterface getInstance(Context applicationContext) {
        if (sInstance == null) {
            sInstance = new FacebookAccountHelper(applicationContext);
        }
        return sInstance;
    }

    private Context mContext;
    private SNDSClient mSndsClient;

    private FacebookAccountHelper(Context context) {
        mSndsClient = new SNDSClient(context);
        mContext = context;
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public boolean isFacebookAccountLinked() {
        // The account id is looked up on every call, not cached. With no signed-in account the id
        // is null and the answer is false without calling SNDSClient.
        final AccountManagerInterface accountManager = AccountManagerHelper.getInstance(mContext);
        String amazonAccountId = accountManager.getAmazonAccountIdentifier();

        return (amazonAccountId != null) ?
            mSndsClient.isSocialNetworkAccountLinked(mContext, amazonAccountId,
                    SNDSConstants.SocialNetworkType.FACEBOOK) : false;
    }

    @Override
    public boolean hasPermissions(List<String> permissions) {
        final AccountManagerInterface accountManager = AccountManagerHelper.getInstance(mContext);
        String amazonAccountId = accountManager.getAmazonAccountIdentifier();
        if (amazonAccountId != null) {
            Bundle response = mSndsClient.hasPermissions(mContext, amazonAccountId,
                    SNDSConstants.SocialNetworkType.FACEBOOK, permissions);
            // If the response has no hasPermissions entry, the result is false, the same as an
            // explicit denial.
            if (response.containsKey(SNDSConstants.HAS_PERMISSIONS_RESPONSE_KEY)) {
                return response.getBoolean(SNDSConstants.HAS_PERMISSIONS_RESPONSE_KEY);
            }
        }
        return false;
    }

    @Override
    public Intent getAdditionalPermissionsIntent(List<String> permissions) {
        Intent intent = new Intent("com.amazon.kindle.otter.settings.AddSocialNetworkPermissions");
        intent.putExtra("SOCIAL_NW_PROVIDER", "FACEBOOK_ACCOUNT");

        // Joins the permissions with commas and no spaces. For example, [email, user_friends]
        // becomes "email,user_friends".
        StringBuilder permissionsSb = new StringBuilder();
        boolean first = true;
        for (String permission : permissions) {
            if (!first) {
              permissionsSb.append(",");
            }
            permissionsSb.append(permission);
            first = false;
        }
        intent.putExtra("SOCIAL_NW_PERMISSIONS", permissionsSb.toString());

        return intent;
    }
}
