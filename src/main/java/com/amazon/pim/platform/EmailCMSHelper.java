/*
 * Keeps one email content-management helper per process. It is built from the first Context passed
 * in, and it passes badge and MLT calls straight to the EmailCMSController that it owns. register
 * hands that same controller to CMSApi as the callback for the controller's app id.
 */
package com.amazon.pim.platform;

import android.content.Context;
import android.net.Uri;

import com.amazon.kindle.cms.api.CMSApi;
import com.amazon.pim.platform.api.CMSControllerInterface;
import com.amazon.pim.platform.api.CMSInterface;
import com.amazon.pim.platform.cms.EmailCMSController;

public class EmailCMSHelper implements CMSInterface.Email {
    private static CMSInterface.Email sInstance;

    /**
     * Synchronized, so two threads making the first call at once still create only one instance.
     * Later calls ignore their context.
     */
    public synchronized static CMSInterface.Email getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new EmailCMSHelper(context);
        }

        return sInstance;
    }

    private CMSControllerInterface.Email mCMSController;

    EmailCMSHelper(Context context) {
        mCMSController = new EmailCMSController(context);
    }

    @Override
    public void register(Context context) {
        // The cast only works if the controller also implements the CMSApi Callback type;
        // otherwise it throws ClassCastException here.
        CMSApi.instance(context).registerCallback(Uri.parse(mCMSController.getAppId()),
                (com.amazon.kindle.cms.api.Callback) mCMSController);
    }

    @Override
    public void setBadge(String accountId, int count) {
        mCMSController.setBadge(accountId, count);
    }

    @Override
    public void setMLT() {
        mCMSController.setMLT();
    }
}
