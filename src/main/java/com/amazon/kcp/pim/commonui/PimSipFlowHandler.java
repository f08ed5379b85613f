/*
 * Implements SipFlowHandler with empty methods, so starting, cancelling or completing a sip flow
 * here has no visible effect.
 */
package com.amazon.kcp.pim.commonui;

import android.view.View;

import com.amazon.sipflow.SipFlowHandler;

public class PimSipFlowHandler implements SipFlowHandler {
	@Override
    public void onSipFlow(View hoveredView, float x, float y, int sessionId) {
	    // Not implemented on this platform
	}
	
	
	@Override
    public void cancelSipFlow(View hoveredView, int animationDuration) {
	
	}

	@Override
	public void onAnimationComplete(View view, int sessionId) {
		/**
		 * Not implemented on this platform
		 */
	}
}
