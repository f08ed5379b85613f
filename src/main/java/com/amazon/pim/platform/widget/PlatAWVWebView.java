/*
 * Builds a web view on the library's default web kit factory. The first construction initialises
 * that factory and enables cookies. Each instance then attaches a delegate created by the factory.
 * getWebSettings lazily wraps the view's settings in a small class that exposes only a few layout,
 * zoom and render-priority setters.
 */
package com.amazon.pim.platform.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.amazon.android.webkit.AmazonWebKitFactories;
import com.amazon.android.webkit.AmazonWebSettings;
import com.amazon.android.webkit.AmazonWebView;

public class PlatAWVWebView extends AmazonWebView {
    /**
     * Shared by all instances, so the factory is initialised and cookies enabled only once per
     * process.
     */
    private static boolean sFactoryInitialized = false;
	
    private PlatWebSettings mWebSettings;

	public PlatAWVWebView(Context context, AttributeSet attrs, int defStyle) {
		// defStyle is accepted but not passed to the superclass.
		super(context, attrs);
		init(context);
	}

	public PlatAWVWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PlatAWVWebView(Context context) {
		super(context, null);
		init(context);
	}

	private void init(Context context){
	    // It must run before the delegate is created, because the delegate comes from the same
	    // default factory.
	    initializeWebViewFactories(context);

	    // Attach a delegate created by the default web kit factory.
	    super.setWebViewDelegate(AmazonWebKitFactories.getDefaultFactory()
                .createWebViewDelegate(this, 0, false, new Bundle()));
	}

	/**
	 * Initializes the default web kit factory once and enables cookies.
	 * @param context
	 */
    public static void initializeWebViewFactories(Context context) {
        if (!sFactoryInitialized) {
            sFactoryInitialized = true;
            AmazonWebKitFactories.getDefaultFactory().initialize(context);
            AmazonWebKitFactories.getDefaultFactory().getCookieManager().setAcceptCookie(true);
        }
    }

    /**
     * Created on first use and cached, so later calls return the same wrapper.
     */
    public PlatWebSettings getWebSettings(){
    	if(mWebSettings == null){
    		mWebSettings = new PlatWebSettings(getSettings());
    	}
    	return mWebSettings;
    }

    /**
     * It forwards each call to the wrapped settings. Only the setters listed here are exposed.
     */
    public static class PlatWebSettings{
    	private AmazonWebSettings mWebSettings;
    	public PlatWebSettings(AmazonWebSettings settings){
    		mWebSettings = settings;
    	}
		public void setNormalLayoutAlgorithm() {
			mWebSettings.setLayoutAlgorithm(AmazonWebSettings.LayoutAlgorithm.NORMAL);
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
			mWebSettings.setRenderPriority(AmazonWebSettings.RenderPriority.HIGH);
		}
    }
}
