/*
 * Keeps an ordered list of HUD elements and a list of editor toggle rows, and stores each
 * element's enabled flag and relative position in GlobehudClient.config, keyed by the string form
 * of its id. renderAll walks the elements in registration order and skips any that are disabled or
 * invisible. For each remaining element it builds the rect from the default bounds plus the stored
 * offset scaled to the screen, then hands it to the element's renderer. Most accessors read
 * GlobehudClient.config directly, so it must be set before they are called; only hudEnabled checks
 * it for null.
 */
package com.midadex.globehud.api;

import com.midadex.globehud.GlobehudClient;
import com.midadex.globehud.HudEditScreen;
import com.midadex.globehud.config.GlobeHudConfig;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * Programmatic registry of GlobeHUD elements. Mods hook in with
 * {@code GlobeHudApi.register(new HudElement(...))} and their element is
 * drawn on the HUD.
 */
public final class GlobeHudApi {

    // --- layout constants ---
    public static final int EDGE_MARGIN = 40;
    public static final int BOTTOM_MARGIN = 10;
    public static final int TEXT_GAP = 5;
    public static final int ICON_SIZE = 9;
    public static final int ICON_GAP = 1;

    /**
     * Bundles a label with a read and a write callback, so a panel row can show and flip a boolean
     * without knowing where it is stored.
     */
    public record EditorToggle(String label, Supplier<Boolean> getter, Consumer<Boolean> setter) {}

    /**
     * The read-only views returned by elements() and editorToggles() are backed by these lists, so
     * later registrations show up in them.
     */
    private static final List<HudElement> ELEMENTS = new ArrayList<>();
    private static final List<EditorToggle> EDITOR_TOGGLES = new ArrayList<>();

    private GlobeHudApi() {}

    /** Registration. Order = HUD draw order. */
    public static void register(HudElement element) { ELEMENTS.add(element); }

    public static List<HudElement> elements() { return Collections.unmodifiableList(ELEMENTS); }

    /** Extra toggle rows for the editor panel. */
    public static void registerEditorToggle(String label, Supplier<Boolean> getter, Consumer<Boolean> setter) {
        EDITOR_TOGGLES.add(new EditorToggle(label, getter, setter));
    }

    public static List<EditorToggle> editorToggles() { return Collections.unmodifiableList(EDITOR_TOGGLES); }

    // --- config passthroughs ---
    public static GlobeHudConfig config() { return GlobehudClient.config; }

    public static boolean hudEnabled() { return GlobehudClient.config != null && GlobehudClient.config.globes; }

    /**
     * Scales a 16 px base by globeScale, truncates, and never goes below 8: a scale of 1.5 gives
     * 24, and 0.4 gives 6.4, then 6, raised to 8.
     */
    public static int globeSize() { return Math.max(8, (int)(16.0F * GlobehudClient.config.globeScale)); }

    public static boolean isElementEnabled(class_2960 id) {
        // Linear search; with duplicate ids the first match wins, and an unknown id gives false
        // whatever any default would be.
        for (HudElement e : ELEMENTS) if (e.id.equals(id)) return isEnabled(e);
        return false;
    }

    public static boolean isEnabled(HudElement e) {
        // Until setEnabled writes a key for this id, the element follows its defaultEnabled.
        return GlobehudClient.config.elementEnabled.getOrDefault(e.id.toString(), e.defaultEnabled);
    }

    public static void setEnabled(HudElement e, boolean value) {
        GlobehudClient.config.elementEnabled.put(e.id.toString(), value);
    }

    public static double relativeX(HudElement e) {
        // Offsets are fractions of the screen size; the 0.0 default leaves the element at its
        // default bounds.
        return GlobehudClient.config.relativeX.getOrDefault(e.id.toString(), 0.0);
    }

    public static double relativeY(HudElement e) {
        return GlobehudClient.config.relativeY.getOrDefault(e.id.toString(), 0.0);
    }

    public static void setRelative(HudElement e, double rx, double ry) {
        GlobehudClient.config.relativeX.put(e.id.toString(), rx);
        GlobehudClient.config.relativeY.put(e.id.toString(), ry);
    }

    /** Default bounds + the element's stored relative offset = current rect. */
    public static HudRect boundsOf(HudElement e, class_310 client, class_1657 player,
                                   int screenW, int screenH) {
        HudRect def = e.bounds.defaultBounds(client, player, screenW, screenH);
        // Fractions are turned into pixels each frame, so an element keeps its proportional place
        // after a resize: relativeX 0.1 on a 1920-wide screen rounds to a 192 px shift.
        return def.offset(
                (int) Math.round(relativeX(e) * screenW),
                (int) Math.round(relativeY(e) * screenH));
    }

    /** Draw every enabled, visible element. */
    public static void renderAll(class_332 context, class_310 client, class_1657 player, boolean editMode) {
        int screenW = context.method_51421();
        int screenH = context.method_51443();
        RenderSystem.enableBlend();
        for (HudElement element : ELEMENTS) {
            if (!isEnabled(element)) continue;
            if (!element.visibility.visible(player, editMode)) continue;
            HudRect rect = boundsOf(element, client, player, screenW, screenH);
            element.renderer.render(context, client, player, rect, editMode);
        }
        RenderSystem.disableBlend();
        // Renderers leave their last shader color set, so it goes back to white here or it would
        // tint whatever is drawn next.
        GlobeRenderer.resetTint();
    }

    /** Creates the HUD layout editor screen. */
    public static class_437 createEditScreen(class_437 parent) { return new HudEditScreen(parent); }
}
