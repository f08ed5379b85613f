/*
 * Opens HTTP connections signed with the registered account's OAuth credentials. The
 * authentication method is built on the first openConnection call from the account id
 * AccountManagerHelper reports at that moment, then reused for every later connection on the
 * shared instance.
 */
package com.amazon.pim.platform;

import android.content.Context;

import com.amazon.identity.auth.device.api.AuthenticatedURLConnection;
import com.amazon.identity.auth.device.api.AuthenticationMethod;
import com.amazon.identity.auth.device.api.AuthenticationMethodFactory;
import com.amazon.identity.auth.device.api.AuthenticationType;
import com.amazon.pim.platform.api.AuthenticatedURLConnectionInterface;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class AuthenticatedURLConnectionHelper implements AuthenticatedURLConnectionInterface {
    private static AuthenticatedURLConnectionInterface sInstance = null;

    private AuthenticationMethod mOAuth;
    private Context mContext;

    public static synchronized AuthenticatedURLConnectionInterface getInstance(final Context context) {
        if (sInstance == null) {
            sInstance = new AuthenticatedURLConnectionHelper(context);
        }
        return sInstance;
    }

    private AuthenticatedURLConnectionHelper(final Context context) {
        mContext = context;
    }

    @Override
    public HttpURLConnection openConnection(final URL url) throws IOException {
        // Built once; a later change of account does not rebuild it for this instance.
        if (mOAuth == null) {
            mOAuth = new AuthenticationMethodFactory(mContext, AccountManagerHelper.getInstance(mContext).
                getAmazonAccountIdentifier()).newAuthenticationMethod(AuthenticationType.OAuth);
        }

        // IOExceptions from opening the connection propagate to the caller.
        return AuthenticatedURLConnection.openConnection(url, mOAuth);

    }
}
