/*
 * Gives Mod Menu the HUD edit screen as this mod's configuration screen.
 */
package com.midadex.globehud.fabric;

import com.midadex.globehud.HudEditScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public class ModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // The constructor reference acts as the factory.
        return HudEditScreen::new;
    }
}
