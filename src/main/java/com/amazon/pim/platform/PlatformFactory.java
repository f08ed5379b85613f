/*
 * Single shared factory, created when the class loads. Each createExtendedMenuInflater call
 * returns a new inflater bound to the given context.
 */
package com.amazon.pim.platform;

import android.content.Context;

import com.amazon.pim.platform.extension.ExtendedMenuInflater;

/**
 * Factory of creating platform API.
 */
public class PlatformFactory implements PlatformFactoryInterface {
    private static final PlatformFactory sInstance = new PlatformFactory();

    public static PlatformFactory getInstance() {
        return sInstance;
    }

    @Override
    public ExtendedMenuInflater createExtendedMenuInflater(Context context) {
        return new ExtendedMenuInflater(context);
    }
}
