package com.midadex.globehud;

import com.midadex.globehud.api.GlobeHudApi;
import com.midadex.globehud.config.GlobeHudConfig;

import me.shedaniel.autoconfig.AutoConfig;
import me.shedaniel.autoconfig.serializer.JanksonConfigSerializer;

import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

/**
 * Client-side entry: registers the config and the built-in elements, handles the edit-mode
 * hotkey and renders the globe HUD.
 */
public class GlobehudClient {
    /**
     * Null until init() runs. renderHud and heartsHidden check for that, but the HealthElements
     * callbacks read it without a check.
     */
    public static GlobeHudConfig config;

    public static final class_304 editHudKey = new class_304(
            "key.globehud.edit_hud",
            class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_H,
            "key.categories.globehud"
    );

    public static void init() {
        // AutoConfig hands out a holder only for a registered class, so register must come before
        // getConfigHolder.
        AutoConfig.register(GlobeHudConfig.class, JanksonConfigSerializer::new);
        config = AutoConfig.getConfigHolder(GlobeHudConfig.class).getConfig();
        HealthElements.register();
    }

    /** Called once per client tick: consumes the edit-mode hotkey and opens {@link HudEditScreen}. */
    public static void handleTick(class_310 client) {
        while (editHudKey.method_1436()) {
            // The null checks keep the editor from opening without a player or over another
            // screen.
            if (client.field_1724 != null && client.field_1755 == null) {
                client.method_1507(new HudEditScreen());
            }
        }
    }

    /** Renders every globe element while the status bars are shown. */
    public static void renderHud(class_332 context) {
        if (config == null || !config.globes) return;
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) return;
        if (client.field_1761 == null || !client.field_1761.method_2908()) return;
        if (client.field_1755 instanceof HudEditScreen) return; // edit screen draws its own preview
        GlobeHudApi.renderAll(context, client, client.field_1724, false);
    }

    /** Whether vanilla's heart row should be hidden this frame. */
    public static boolean heartsHidden() {
        // False before init(), because config is still null then.
        return config != null && config.globes && GlobeHudApi.isElementEnabled(HealthElements.HEALTH_GLOBE);
    }

    /** Persists {@link GlobeHudConfig} to disk. Called by {@link HudEditScreen} as it closes. */
    public static void saveConfig() {
        AutoConfig.getConfigHolder(GlobeHudConfig.class).save();
    }

}
