// Stand-in for Mod Menu's mod list: opens a mod's config screen through its modmenu entrypoint, with this screen as parent.
package com.terraformersmc.modmenu.gui;

import com.terraformersmc.modmenu.api.ModMenuApi;
import net.fabricmc.loader.standin.StandInLoader;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_437;

public class ModsScreen extends class_437 {
    public ModsScreen() {
        super(class_2561.method_43470("Mods"));
    }

    public static void open(class_310 client, String modId) {
        ModsScreen mods = new ModsScreen();
        client.method_1507(mods);
        for (Object entrypoint : StandInLoader.entrypoints(modId, "modmenu")) {
            client.method_1507(((ModMenuApi) entrypoint).getModConfigScreenFactory().create(mods));
        }
    }
}
