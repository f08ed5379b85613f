/*
 * Wraps WebView and exposes its settings through PlatWebSettings, a narrow wrapper with a few
 * fixed choices. getWebSettings creates the wrapper lazily around getSettings on the first call
 * and returns the same instance afterwards. notifyPageStarted and initializeWebViewFactories do
 * nothing.
 */
package com.amazon.pim.platform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class PlatWebView extends WebView{
    private PlatWebSettings mWebSettings;

    public PlatWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PlatWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlatWebView(Context context) {
        super(context);
    }
    
    public PlatWebSettings getWebSettings() {
        if (mWebSettings == null) {
            mWebSettings = new PlatWebSettings(getSettings());
        }
        
        return mWebSettings;
    }

    public void notifyPageStarted() {
        // Does nothing
    }

    public static void initializeWebViewFactories(Context context) {
        // Does nothing
    }

    /**
     * Each method forwards one call to the wrapped WebSettings. The layout algorithm and render
     * priority are fixed values rather than parameters.
     */
    public static class PlatWebSettings {
        private WebSettings mWebSettings;

        public PlatWebSettings(WebSettings webSettings) {
            mWebSettings = webSettings;
        }

        public void setNormalLayoutAlgorithm() {
            mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }

        public void setDisplayZoomControls(boolean controlsVisible) {
            mWebSettings.setDisplayZoomControls(controlsVisible);
        }

        public void setSupportZoom(boolean support) {
            mWebSettings.setSupportZoom(support);
        }

        public void setBuiltInZoomControls(boolean builtInZoom) {
            mWebSettings.setBuiltInZoomControls(builtInZoom);
        }

        public void setHighRenderPriority() {
            mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        }

        /**
         * The value is a percentage: 100 is normal size and 150 draws text at one and a half
         * times.
         */
        public void setTextZoom(int textZoomPercent) {
            mWebSettings.setTextZoom(textZoomPercent);
        }
    }


}
