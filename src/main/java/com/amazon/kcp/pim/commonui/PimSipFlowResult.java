/*
 * Subclass of SipFlowResult whose two constructors pass the sip flag, destination rectangle and
 * optional animation bitmap unchanged to the parent.
 */
package com.amazon.kcp.pim.commonui;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.amazon.sipflow.SipFlowResult;

public class PimSipFlowResult extends SipFlowResult {
	public PimSipFlowResult(final boolean sip, final Rect finalDestination) {
	    super(sip, finalDestination);
	}
	public PimSipFlowResult(final boolean sip, final Rect finalDestination, Bitmap animation) {
	    super(sip, finalDestination, animation);
	
	}
}
