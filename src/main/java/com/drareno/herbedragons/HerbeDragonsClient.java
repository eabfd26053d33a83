/*
 * Client entry point; its initializer performs no setup.
 */
package com.drareno.herbedragons;

import net.fabricmc.api.ClientModInitializer;

public class HerbeDragonsClient implements ClientModInitializer {

	@Override
	public void onInitializeClient() {
	}
}
