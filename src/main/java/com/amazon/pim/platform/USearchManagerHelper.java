/*
 * Exposes one shared USearchManagerInterface instance whose getters each return a fixed key
 * string. Callers take the names from here instead of repeating literals, and no getter depends on
 * state or input.
 */
package com.amazon.pim.platform;

import com.amazon.pim.platform.api.USearchManagerInterface;

public class USearchManagerHelper implements USearchManagerInterface {

    private static final USearchManagerInterface sInstance = new USearchManagerHelper();
    public static final USearchManagerInterface getInstance() {
        return sInstance;
    }

    @Override
    public String getCategory() {
        return "category";
    }
    @Override
    public String getDataId() {
        return "did";
    }
    @Override
    public String getTitle() {
        return "text";
    }
    @Override
    public String getSubTitle1() {
        return "stext";
    }
    @Override
    public String getSubTitle2() {
        return "sstext";
    }
    @Override
    public String getLimit() {
        return "limit";
    }
}
