/*
 * A HeatZoneHandler that never reports a heat zone, because onHover always returns null.
 */
package com.amazon.kcp.pim.commonui;

import android.view.View;

import com.amazon.sipflow.HeatZoneHandler;

public class PimHeatZoneHandler implements HeatZoneHandler {
	@Override
    public HeatZoneData onHover(View view, float x, float y) {
	    // No heat zone data on this platform
	    return null;
	}
}
