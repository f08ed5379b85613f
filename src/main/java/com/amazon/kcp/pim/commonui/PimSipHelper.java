/*
 * Subclass of SipHelper that adds nothing and inherits all its behavior.
 */
package com.amazon.kcp.pim.commonui;

import com.amazon.sipflow.SipHelper;

public class PimSipHelper extends SipHelper {
}
