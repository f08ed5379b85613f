/*
 * Each WebViewClient callback casts its WebView to PlatWebView and calls the matching hook. The
 * client must therefore be attached only to PlatWebView instances, or the cast throws a
 * ClassCastException.
 */
package com.amazon.pim.platform.widget;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient that routes its callbacks to hooks taking a PlatWebView.
 * Extend it and override overrideUrlLoading, pageStarted and pageFinished.
 */
public class PlatWebViewClient extends WebViewClient {
    /**
     * Give the host application a chance to handle the url. The default
     * implementation returns false so the WebView loads it normally.
     * 
     * @return true to skip the usual handling of the url in the WebView.
     */
    public boolean overrideUrlLoading(PlatWebView webView, String url) {
    	return false;
    }

    /**
     * Called when a page has finished loading.
     * 
     * @param webView
     * @param url
     */
    public void pageFinished(PlatWebView webView, String url) {
        // do nothing.
    }

    /**
     * Called when a page starts loading.
     * 
     * @param webView
     * @param url
     * @param favicon
     */
    public void pageStarted(PlatWebView webView, String url, Bitmap favicon) {
        // do nothing.
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The hook decides; its default of false lets the WebView load the url itself.
        return overrideUrlLoading((PlatWebView) view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        pageFinished((PlatWebView) view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The base handler runs before the subclass hook sees the event.
        super.onPageStarted(view, url, favicon);

        pageStarted((PlatWebView) view, url, favicon);
    }
}
