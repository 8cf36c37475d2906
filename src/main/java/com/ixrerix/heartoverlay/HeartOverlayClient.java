/*
 * Client entry point that hooks the heart overlay renderer into world rendering once at startup.
 */
package com.ixrerix.heartoverlay;

import net.fabricmc.api.ClientModInitializer;

public final class HeartOverlayClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		HeartOverlayRenderer.register();
	}
}
