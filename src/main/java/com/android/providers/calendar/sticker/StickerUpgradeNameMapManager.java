/*
 * Wraps one StickerUpgradeNameMap and forwards name lookups, the entry count and the key set to
 * its shared static map. Unlisted names return null.
 */
package com.android.providers.calendar.sticker;

import java.util.Set;

/**
 * Manage the sticker upgrade name map used on up-grade process
 */
public class StickerUpgradeNameMapManager {

    private final StickerUpgradeNameMap mStickerMap;

    public StickerUpgradeNameMapManager() {
        mStickerMap = new StickerUpgradeNameMap();
    }

    public String getStickerNameBy(String fileName) {
        return mStickerMap.getData().get(fileName);
    }

    /**
     * Counts keys, currently 93.
     */
    public int size() {
        return mStickerMap.getData().size();
    }

    public Set<String> getKeySet() {
        return mStickerMap.getData().keySet();
    }
}
