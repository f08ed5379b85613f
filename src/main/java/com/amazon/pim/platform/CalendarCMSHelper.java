/*
 * Bridges the calendar app to the CMS API. register creates a CalendarCMSController and registers
 * it as the CMS callback for its app id; the other methods forward to that controller.
 */
package com.amazon.pim.platform;

import android.content.Context;
import android.net.Uri;

import com.amazon.kindle.cms.api.CMSApi;
import com.amazon.pim.platform.api.CMSControllerInterface;
import com.amazon.pim.platform.api.CMSInterface;
import com.amazon.pim.platform.cms.CalendarCMSController;

import java.io.File;

public class CalendarCMSHelper implements CMSInterface.Calendar {
    private static final CMSInterface.Calendar sInstance = new CalendarCMSHelper();
    private CMSControllerInterface.Calendar mCMSController;

    public static final CMSInterface.Calendar getInstance(){
        return sInstance;
    }

    /**
     * Must run before the other methods, which otherwise fail on a null controller; calling it
     * again replaces the controller and registers a new callback.
     */
    @Override
    public void register(final Context context, final CMSInterface.Calendar.Callback callback){
        final CMSApi api = CMSApi.instance(context);
        mCMSController = new CalendarCMSController(context, callback);
        // The controller must also implement the CMS Callback type for this cast to succeed.
        api.registerCallback(Uri.parse(mCMSController.getAppId()), (com.amazon.kindle.cms.api.Callback) mCMSController);
    }

    @Override
    public void updateCMSAppItem(final boolean updateTimeStamp, final CMSInterface.Calendar.UpdateCallback updateCallback) {
        mCMSController.updateCMSAppItem(updateTimeStamp, updateCallback);
    }

    @Override
    public File getSharedImageDirectory(){
        return mCMSController.getSharedImageDirectory();
    }

    /**
     * Updates the calendar application's MLT value through the CMS controller.
     */
    @Override
    public void setMLT(){
        mCMSController.setMLT();
    }
}
