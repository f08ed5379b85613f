/*
 * Provides a peek animator whose constructor and destroy do nothing and which always reports
 * itself unsupported.
 */
package com.amazon.pim.platform.utils;

import android.view.View;

public class PlatPeekAnimator {

    public PlatPeekAnimator(View targetView, boolean isForward){
        // do nothing
    }

    public void destroy(){
        // do nothing
    }

    public static boolean isSupported(){
        return false;
    }
}
