/*
 * Hooks the shared client code into Fabric's client startup: it runs initialization, registers the
 * edit key, then calls the tick handler after each client tick.
 */
package com.midadex.globehud.fabric;

import com.midadex.globehud.GlobehudClient;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;

public class GlobehudFabricClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // Runs before the key registration and tick hook below, so anything init sets up exists
        // before either is used.
        GlobehudClient.init();
        KeyBindingHelper.registerKeyBinding(GlobehudClient.editHudKey);
        ClientTickEvents.END_CLIENT_TICK.register(GlobehudClient::handleTick);
    }
}
