package com.android.providers.calendar.sticker;

/**
 * Manage the sticker map for paper m0
 */
public class StickerSetM0Manager {

    /**
     * The lookup table is built once per manager and reused for every call.
     */
    private final StickerSetM0 mStickerMap;

    public StickerSetM0Manager() {
        mStickerMap = new StickerSetM0();
    }

    public String getStickerNameBy(String fileName) {
        // Returns null for a name that is not in the map; the key must match exactly, extension
        // included.
        return mStickerMap.getData().get(fileName);
    }
}
