/*
 * Connects the shared Globehud client logic to Fabric's client hooks. It calls
 * GlobehudClient.init() first, then registers the edit key binding, a HUD render callback that
 * forwards only the draw context, and an end-of-tick handler.
 */
package com.midadex.globehud.fabric;

import com.midadex.globehud.GlobehudClient;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

public class GlobehudFabricClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        GlobehudClient.init();
        KeyBindingHelper.registerKeyBinding(GlobehudClient.editHudKey);
        // The tick counter argument is ignored; renderHud receives only the draw context.
        HudRenderCallback.EVENT.register((context, tickCounter) -> GlobehudClient.renderHud(context));
        ClientTickEvents.END_CLIENT_TICK.register(GlobehudClient::handleTick);
    }
}
