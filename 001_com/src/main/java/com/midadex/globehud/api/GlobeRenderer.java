/*
 * Draws globes in layers: a backdrop sprite, then one of eight fill sprites picked by fill
 * fraction, then an optional sheen, each a 16x16 texture stretched over the rect. drawGlobe tints
 * and draws the backdrop, then calls drawFill. drawFill draws the fill, runs the sheen with the
 * current time if animatedSheen is on, and resets the shader color. Every tint passes through
 * adjustChannel, which rereads contrast, brightness and lightness from the live config. The band
 * helpers limit drawing to a strip and redraw the whole fill sprite inside it, so sheens only
 * recolour that strip.
 */
package com.midadex.globehud.api;

import com.midadex.globehud.GlobehudClient;
import com.midadex.globehud.config.GlobeHudConfig;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_156;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3532;

/**
 * Drawing primitives shared by globes and sheens.
 */
public final class GlobeRenderer {

    /**
     * Index 0 holds health_1 and index 7 holds health_8.
     */
    private static final class_2960[] FILLS = new class_2960[8];
    private static final class_2960 EMPTY;
    static {
        for (int i = 0; i < 8; i++)
            FILLS[i] = class_2960.method_60655("globehud", "textures/gui/globes/health_" + (i + 1) + ".png");
        EMPTY = class_2960.method_60655("globehud", "textures/gui/globes/health_empty.png");
    }

    private GlobeRenderer() {}

    public static class_2960 fillSprite(float fraction) {
        int level = class_3532.method_15340((int) Math.ceil(fraction * 8), 1, 8);
        // Level is ceil(fraction * 8) clamped to 1..8, and fuller levels map to lower-numbered
        // sprites. A fraction of 0.3 gives ceil(2.4) = 3, which is index 5 (health_6). A fraction
        // of 1.0 gives index 0, and any fraction of zero or below clamps to index 7.
        return FILLS[8 - level];
    }

    /**
     * Per-channel contrast/brightness/lightness around mid-point 0.5.
     * Factors are read from the live config on every call.
     */
    public static float adjustChannel(float c) {
        GlobeHudConfig cfg = GlobehudClient.config;
        float contrast = cfg.globeContrast / 100f;
        float brightness = cfg.globeBrightness / 100f;
        float lightness = (cfg.globeLightness - 100) / 100f;
        // With all three settings at 100 a channel passes through unchanged. With contrast 150 and
        // lightness 120, c = 0.8 becomes 0.3 * 1.5 + 0.5 = 0.95, then 0.95 + 0.2 = 1.15, which
        // clamps to 1.
        float v = (c - 0.5f) * contrast + 0.5f;
        v *= brightness;
        v += lightness;
        return class_3532.method_15363(v, 0f, 1f);
    }

    /** Sets the shader color with the globe adjustments applied to r, g and b. */
    public static void setTint(float r, float g, float b, float alpha) {
        RenderSystem.setShaderColor(
                adjustChannel(r), adjustChannel(g), adjustChannel(b), alpha);
    }

    public static void resetTint() {
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
    }

    /** Empty backdrop tinted by the outline color + colored fill at the given fraction. */
    public static void drawGlobe(class_332 context, HudRect rect, float fraction,
                                 float[] outlineColor, float[] fillColor, Sheen sheen) {
        setTint(outlineColor[0], outlineColor[1], outlineColor[2], 1f);
        context.method_25293(EMPTY, rect.x(), rect.y(), rect.w(), rect.h(),
                0f, 0f, 16, 16, 16, 16);
        drawFill(context, rect, fraction, fillColor, sheen);
    }

    /** The colored fill layer alone (fraction 0..1). */
    public static void drawFill(class_332 context, HudRect rect, float fraction,
                                float[] color, Sheen sheen) {
        // An empty globe draws no fill and no sheen, but the reset still runs so the backdrop's
        // outline tint does not carry over.
        if (fraction <= 0f) { resetTint(); return; }
        class_2960 fill = fillSprite(fraction);
        setTint(color[0], color[1], color[2], 1f);
        context.method_25293(fill, rect.x(), rect.y(), rect.w(), rect.h(),
                0f, 0f, 16, 16, 16, 16);
        // The sheen draws after the fill while the fill tint is still set; tintedFill sets its own
        // color, and the reset below clears whatever the sheen leaves behind.
        if (GlobehudClient.config.animatedSheen && sheen != null)
            sheen.render(context, fill, rect, fraction, class_156.method_658());
        resetTint();
    }

    /**
     * Whole-sprite redraw tinted at {@code alpha}; skipped when nearly
     * transparent.
     */
    public static void tintedFill(class_332 context, class_2960 fill, HudRect rect,
                                  float r, float g, float b, float alpha) {
        // tintedFill does not reset the shader color itself; the caller is left to do that.
        if (alpha <= 0.01f) return;
        setTint(r, g, b, alpha);
        context.method_25293(fill, rect.x(), rect.y(),
                rect.w(), rect.h(), 0f, 0f, 16, 16, 16, 16);
    }

    public static void bandedFill(class_332 context, class_2960 fill, HudRect rect,
                                  int bandX, int bandY, int bandW, int bandH,
                                  float r, float g, float b, float alpha) {
        // Drawing is limited to the band rectangle while the full-size sprite is redrawn, then the
        // limit is lifted.
        context.method_44379(bandX, bandY, bandX + bandW, bandY + bandH);
        tintedFill(context, fill, rect, r, g, b, alpha);
        context.method_44380();
    }

    /**
     * Feathered horizontal band: thin slices with a sine alpha envelope
     * fade the effect in and out toward its edges instead of a hard edge.
     */
    public static void featheredBandH(class_332 context, class_2960 fill, HudRect rect,
                                      int bandY, int bandH, float r, float g, float b,
                                      float maxAlpha) {
        if (bandH <= 0 || maxAlpha <= 0.01f) return;
        // Slice count is the band height clamped to 3..10, so short bands still fade and tall
        // bands stay at ten draws.
        int slices = class_3532.method_15340(bandH, 3, 10);
        for (int i = 0; i < slices; i++) {
            int y0 = bandY + bandH * i / slices;
            int y1 = bandY + bandH * (i + 1) / slices;
            // Integer division can make a slice empty. A 2 px band uses 3 slices with edges at 0,
            // 0, 1 and 2, so the first slice is skipped.
            if (y1 <= y0) continue;
            float t = (i + 0.5f) / slices;
            // Each slice takes the sine at its midpoint. With 10 slices, the outer slices get
            // about 0.16 of maxAlpha and the middle ones about 0.99.
            float alpha = maxAlpha * (float) Math.sin(Math.PI * t);
            bandedFill(context, fill, rect, rect.x(), y0, rect.w(), y1 - y0, r, g, b, alpha);
        }
    }

    /** Vertical twin of {@link #featheredBandH}: alpha dips to zero at the band's ends. */
    public static void featheredBandV(class_332 context, class_2960 fill, HudRect rect,
                                      int bandX, int bandW, float r, float g, float b,
                                      float maxAlpha) {
        if (bandW <= 0 || maxAlpha <= 0.01f) return;
        int slices = class_3532.method_15340(bandW, 3, 10);
        for (int i = 0; i < slices; i++) {
            int x0 = bandX + bandW * i / slices;
            int x1 = bandX + bandW * (i + 1) / slices;
            if (x1 <= x0) continue;
            float t = (i + 0.5f) / slices;
            float alpha = maxAlpha * (float) Math.sin(Math.PI * t);
            bandedFill(context, fill, rect, x0, rect.y(), x1 - x0, rect.h(), r, g, b, alpha);
        }
    }
}
