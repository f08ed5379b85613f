/*
 * Subclasses MAPInformationProvider and adds nothing, inheriting all of its behavior.
 */
package com.amazon.pim.platform;

import com.amazon.identity.auth.device.api.MAPInformationProvider;

public class PlatAccountInformationProvider extends MAPInformationProvider {
}
