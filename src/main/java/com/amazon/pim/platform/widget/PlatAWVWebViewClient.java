/*
 * Routes URL-loading decisions to an overridable method that receives a PlatAWVWebView. By default
 * it returns false, so the view loads every URL itself.
 */
package com.amazon.pim.platform.widget;

import com.amazon.android.webkit.AmazonWebView;
import com.amazon.android.webkit.AmazonWebViewClient;

public class PlatAWVWebViewClient extends AmazonWebViewClient{
	/**
	 * Subclasses override this to handle URL loading in a PlatAWVWebView.
	 * Returns false to let the web view load the URL.
	 */
	public boolean overrideUrlLoading(PlatAWVWebView view, String url){
		return false;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(AmazonWebView view, String url) {
		// The cast requires this client to be attached only to a PlatAWVWebView. Any other view
		// type throws ClassCastException.
		return overrideUrlLoading((PlatAWVWebView) view, url);
	}
}
