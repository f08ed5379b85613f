package com.amazon.pim.platform;

import android.content.Context;

import com.amazon.pim.platform.extension.ExtendedMenuInflater;

/**
 * Public factory for creating platform API.
 */
public interface PlatformFactoryInterface {
    /**
     * Create extended menu inflater.
     */
    ExtendedMenuInflater createExtendedMenuInflater(Context context);
}
