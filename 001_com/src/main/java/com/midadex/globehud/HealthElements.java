/*
 * Registers four HUD elements with GlobeHudApi: a globe filled by the ratio of two player values,
 * a second globe for a further value, and two icon-plus-number rows beside the first globe. Each
 * element pairs a bounds lambda, which places it from the screen size and GlobeHudApi.globeSize(),
 * with a draw lambda and a visibility rule. healthState picks one look per frame, and both the
 * main globe and its number row share it. The lambdas read GlobehudClient.config when they run,
 * not when they are registered, and init assigns config before it calls register.
 */
package com.midadex.globehud;

import com.midadex.globehud.api.GlobeHudApi;
import com.midadex.globehud.api.GlobeRenderer;
import com.midadex.globehud.api.HudElement;
import com.midadex.globehud.api.HudRect;
import com.midadex.globehud.api.Sheen;
import com.midadex.globehud.api.Sheens;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_1294;
import net.minecraft.class_1657;
import net.minecraft.class_2960;

/**
 * Registers GlobeHUD's built-in health and absorption elements with {@link GlobeHudApi}.
 */
public final class HealthElements {
    public static final class_2960 HEALTH_GLOBE = class_2960.method_60655("globehud", "health_globe");
    public static final class_2960 HEALTH_TEXT = class_2960.method_60655("globehud", "health_text");
    public static final class_2960 ABSORPTION_GLOBE = class_2960.method_60655("globehud", "absorption_globe");
    public static final class_2960 ABSORPTION_TEXT = class_2960.method_60655("globehud", "absorption_text");

    private static final class_2960 SHIELD = class_2960.method_60655("globehud", "textures/gui/shield.png");
    private static final class_2960 HEART_FULL = class_2960.method_60656("hud/heart/full");
    private static final class_2960 HEART_POISONED = class_2960.method_60656("hud/heart/poisoned_full");
    private static final class_2960 HEART_WITHERED = class_2960.method_60656("hud/heart/withered_full");
    private static final class_2960 HEART_FROZEN = class_2960.method_60656("hud/heart/frozen_full");

    private static final float[] HEALTH_COLOR = {0.85f, 0.12f, 0.12f};
    private static final float[] ABSORPTION_COLOR = {1.0f, 0.8f, 0.25f};
    private static final float[] WHITE = {1.0f, 1.0f, 1.0f};
    private static final int HEALTH_TEXT_COLOR = 0xFFFF5555;
    private static final int ABSORPTION_TEXT_COLOR = 0xFFFFD24A;

    /** Globe color, text color, sheen and heart sprite/tint for the player's current condition. */
    private record HealthState(float[] color, int textColor, Sheen sheen, class_2960 heartSprite, float[] heartTint) {}

    private HealthElements() {}

    /**
     * Rounds up so a fractional value never shows lower than it is: 7.2 shows "8". With no player,
     * "20" is shown so the editor still has a sample.
     */
    private static String healthText(class_1657 player) {
        return player == null ? "20" : String.valueOf((int) Math.ceil(player.method_6032()));
    }

    private static String absorptionText(class_1657 player) {
        return player == null ? "0" : String.valueOf((int) Math.ceil(player.method_6067()));
    }

    /**
     * A zero or negative divisor falls back to a full globe instead of dividing by zero. For 14
     * over 20 the fill is 0.7.
     */
    private static float healthFraction(class_1657 player) {
        if (player == null || player.method_6063() <= 0.0f) return 1.0f;
        return player.method_6032() / player.method_6063();
    }

    /**
     * Divides by the larger of method_6063 and method_52541. For 8 with a method_6063 of 20 and a
     * method_52541 of 16, the cap is 20 and the fill is 0.4. A zero cap gives an empty fill.
     */
    private static float absorptionFraction(class_1657 player) {
        if (player == null) return 0.0f;
        float cap = Math.max(player.method_6063(), player.method_52541());
        return cap > 0.0f ? player.method_6067() / cap : 0.0f;
    }

    /** Picks the first matching condition in priority order, falling back to the plain health look. */
    private static HealthState healthState(class_1657 player) {
        // With no player, the plain look below is used.
        if (player != null) {
            // The checks run in a fixed order and the first match wins. A player matching both
            // this effect and the next one gets only this look.
            if (player.method_6059(class_1294.field_5920)) {
                return new HealthState(new float[]{0.25f, 0.25f, 0.28f}, 0xFF9A9AA5, Sheens.WITHER, HEART_WITHERED, WHITE);
            }
            if (player.method_6059(class_1294.field_5899)) {
                return new HealthState(new float[]{0.45f, 0.65f, 0.15f}, 0xFFA5C93A, Sheens.POISON, HEART_POISONED, WHITE);
            }
            if (player.method_32312() > 0) {
                return new HealthState(new float[]{0.75f, 0.95f, 1.0f}, 0xFFCFF5FF, Sheens.FROST, HEART_FROZEN, WHITE);
            }
            if (player.method_6059(class_1294.field_50120)) {
                return new HealthState(new float[]{0.35f, 0.8f, 0.3f}, 0xFF7BE85C, Sheens.SLIME, HEART_POISONED, WHITE);
            }
            if (player.method_6059(class_1294.field_5903)) {
                return new HealthState(new float[]{0.5f, 0.33f, 0.13f}, 0xFFB07A3C, Sheens.MURK, HEART_FULL, new float[]{0.75f, 0.55f, 0.35f});
            }
            // The threshold includes 6, so 6 selects this look and 7 falls through to the plain
            // look.
            if (player.method_7344().method_7586() <= 6) {
                return new HealthState(new float[]{0.55f, 0.38f, 0.38f}, 0xFFC49898, Sheens.BLOOD, HEART_FULL, new float[]{0.8f, 0.72f, 0.72f});
            }
        }
        return new HealthState(HEALTH_COLOR, HEALTH_TEXT_COLOR, Sheens.BLOOD, HEART_FULL, WHITE);
    }

    public static void register() {
        GlobeHudApi.register(new HudElement(
                HEALTH_GLOBE, "Health Globe", true, true,
                (client, player, w, h) -> {
                    int s = GlobeHudApi.globeSize();
                    // Sits in the lower-left corner. For h = 240, s = 40 and BOTTOM_MARGIN = 10,
                    // the top is at y = 190.
                    return new HudRect(GlobeHudApi.EDGE_MARGIN, h - s - GlobeHudApi.BOTTOM_MARGIN, s, s);
                },
                (context, client, player, bounds, editing) -> {
                    HealthState state = healthState(player);
                    GlobeRenderer.drawGlobe(context, bounds, healthFraction(player), state.color(), state.color(), state.sheen());
                    float absorption = absorptionFraction(player);
                    // When the separate absorption globe is off, the extra value is painted as a
                    // second fill inside the health globe. When it is on, that value moves to the
                    // ABSORPTION_GLOBE element.
                    if (absorption > 0.0f && !GlobehudClient.config.separateAbsorptionGlobe) {
                        GlobeRenderer.drawFill(context, bounds, absorption, ABSORPTION_COLOR, Sheens.METAL);
                    }
                },
                HudElement.Visibility.ALWAYS
        ));

        GlobeHudApi.register(new HudElement(
                ABSORPTION_GLOBE, "Absorption Globe", true, false,
                (client, player, w, h) -> {
                    int s = GlobeHudApi.globeSize();
                    // Stacked directly above the health globe with a 4 px gap: with the numbers
                    // above, y = 240 - 80 - 10 - 4 = 146.
                    return new HudRect(GlobeHudApi.EDGE_MARGIN, h - 2 * s - GlobeHudApi.BOTTOM_MARGIN - 4, s, s);
                },
                (context, client, player, bounds, editing) ->
                        GlobeRenderer.drawGlobe(context, bounds, absorptionFraction(player), ABSORPTION_COLOR, ABSORPTION_COLOR, Sheens.METAL),
                (player, editing) -> GlobehudClient.config.separateAbsorptionGlobe && (editing || absorptionFraction(player) > 0.0f)
        ));

        GlobeHudApi.register(new HudElement(
                HEALTH_TEXT, "Health Number", true, true,
                (client, player, w, h) -> {
                    int s = GlobeHudApi.globeSize();
                    int fontH = 9;
                    // The width depends on the current text, so the bounds grow as the number
                    // gains digits and are recomputed on every call.
                    int width = GlobeHudApi.ICON_SIZE + GlobeHudApi.ICON_GAP + client.field_1772.method_1727(healthText(player));
                    int baseY = h - s - GlobeHudApi.BOTTOM_MARGIN;
                    // The right edge sits TEXT_GAP left of the globe's left edge. The row is
                    // centered on the globe with integer division: for s = 40 the top is baseY +
                    // 20 - 4.
                    return new HudRect(GlobeHudApi.EDGE_MARGIN - GlobeHudApi.TEXT_GAP - width, baseY + s / 2 - fontH / 2, width, fontH);
                },
                (context, client, player, bounds, editing) -> {
                    HealthState state = healthState(player);
                    // Tint the heart sprite for the current state, then reset the shader color for the text.
                    RenderSystem.setShaderColor(state.heartTint()[0], state.heartTint()[1], state.heartTint()[2], 1.0f);
                    context.method_52706(state.heartSprite(), bounds.x(), bounds.y(), GlobeHudApi.ICON_SIZE, GlobeHudApi.ICON_SIZE);
                    // Without this reset, the heart tint would carry over into the number and into
                    // later draws.
                    RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
                    context.method_25303(client.field_1772, healthText(player), bounds.x() + GlobeHudApi.ICON_SIZE + GlobeHudApi.ICON_GAP, bounds.y(), state.textColor());
                },
                HudElement.Visibility.ALWAYS
        ));

        GlobeHudApi.register(new HudElement(
                ABSORPTION_TEXT, "Absorption Number", true, true,
                (client, player, w, h) -> {
                    int s = GlobeHudApi.globeSize();
                    int fontH = 9;
                    int width = GlobeHudApi.ICON_SIZE + GlobeHudApi.ICON_GAP + client.field_1772.method_1727(absorptionText(player));
                    int baseY = h - s - GlobeHudApi.BOTTOM_MARGIN;
                    // Placed just under the health number. With fontH = 9 the health row spans
                    // from the center minus 4 to the center plus 4, and this row starts at the
                    // center plus 6, leaving a 1 px gap.
                    return new HudRect(GlobeHudApi.EDGE_MARGIN - GlobeHudApi.TEXT_GAP - width, baseY + s / 2 + fontH / 2 + 2, width, fontH);
                },
                (context, client, player, bounds, editing) -> {
                    // Clears any tint left by earlier drawing so the shield icon draws with its
                    // own colors.
                    RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
                    context.method_25293(SHIELD, bounds.x(), bounds.y(), GlobeHudApi.ICON_SIZE, GlobeHudApi.ICON_SIZE, 0.0f, 0.0f, 9, 9, 9, 9);
                    context.method_25303(client.field_1772, absorptionText(player), bounds.x() + GlobeHudApi.ICON_SIZE + GlobeHudApi.ICON_GAP, bounds.y(), ABSORPTION_TEXT_COLOR);
                },
                (player, editing) -> editing || absorptionFraction(player) > 0.0f
        ));
    }
}
