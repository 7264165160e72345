/*
 * A set of built-in Sheen lambdas. Each one redraws the fill sprite with a faint tint through
 * GlobeRenderer, and most add a feathered band that moves with the millisecond clock t. Motion
 * comes from t modulo a fixed period or from sines of t times small factors. The shader color is
 * left set when they return; drawFill resets it afterwards. FROST draws small squares instead of a
 * band, and MURK draws only the tint.
 */
package com.midadex.globehud.api;

import com.mojang.blaze3d.systems.RenderSystem;

/**
 * Built-in sheen effects.
 */
public final class Sheens {
    private Sheens() {}

    public static final Sheen BLOOD = (ctx, fill, rect, fraction, t) -> {
        // Alpha swings between 0.04 and 0.16.
        float pulse = 0.10f + 0.06f * (float) Math.sin(t * 0.0015);
        GlobeRenderer.tintedFill(ctx, fill, rect, 1.0f, 0.45f, 0.45f, pulse);
        float cycle = (t % 5200) / 5200f;
        // Over a 5200 ms cycle, (1 - cos) / 2 eases from 0 up to 1 and back, so the band drifts
        // down and returns. At t = 1300 the value is 0.5, so with a rect height of 32 (band 8)
        // bandY = y + 12.
        float eased = 0.5f - 0.5f * (float) Math.cos(cycle * (float) Math.PI * 2f);
        int band = Math.max(4, rect.h() / 4);
        int bandY = rect.y() + (int)(eased * (rect.h() - band));
        GlobeRenderer.featheredBandH(ctx, fill, rect, bandY, band,
                1.0f, 0.68f, 0.68f, 0.32f);
    };

    /** A soft metallic gleam with a bright sliding streak. */
    public static final Sheen METAL = (ctx, fill, rect, fraction, t) -> {
        float gleam = 0.10f + 0.05f * (float) Math.sin(t * 0.006);
        GlobeRenderer.tintedFill(ctx, fill, rect, 1.0f, 1.0f, 0.80f, gleam);
        float cycle = (t % 2800) / 2800f;
        // The streak runs only during the first 45% of each 2800 ms cycle, about 1260 ms, and then
        // pauses. p runs from 0 to 1, and the sine fade is zero at both ends. With a width of 40
        // (band 8) and p = 0.5, the streak sits at x + 16 with alpha 0.55.
        if (cycle < 0.45f) {
            float p = cycle / 0.45f;
            int band = Math.max(4, rect.w() / 5);
            int bandX = rect.x() + (int)(p * (rect.w() - band));
            float fade = (float) Math.sin(Math.PI * p);
            GlobeRenderer.featheredBandV(ctx, fill, rect, bandX, band,
                    1.0f, 1.0f, 0.88f, 0.55f * fade);
        }
    };

    public static final Sheen WITHER = (ctx, fill, rect, fraction, t) -> {
        GlobeRenderer.tintedFill(ctx, fill, rect, 0.05f, 0.05f, 0.06f,
                0.15f + 0.08f * (float) Math.sin(t * 0.001));
        float cycle = (t % 6000) / 6000f;
        int band = Math.max(4, rect.h() / 4);
        // At cycle 0 the band sits at the bottom and it rises to the top over 6000 ms. The fade is
        // zero at both ends, which hides the jump back to the bottom. The black tint darkens the
        // strip.
        int bandY = rect.y() + rect.h() - band - (int)(cycle * (rect.h() - band));
        float fade = (float) Math.sin(Math.PI * cycle);
        GlobeRenderer.featheredBandH(ctx, fill, rect, bandY, band,
                0.0f, 0.0f, 0.0f, 0.35f * fade);
    };

    /**
     * Poison: a pulsing green overlay and a sloshing band.
     */
    public static final Sheen POISON = (ctx, fill, rect, fraction, t) -> {
        // Multiplying two sines of close frequency gives an uneven beat in -1..1, so alpha ranges
        // from 0.01 to 0.15. At the low end tintedFill skips the draw.
        float beat = (float)(Math.sin(t * 0.0040) * Math.sin(t * 0.0047));
        GlobeRenderer.tintedFill(ctx, fill, rect, 0.80f, 1.0f, 0.40f,
                0.08f + 0.07f * beat);
        int band = Math.max(4, rect.h() / 4);
        float slosh = (float) Math.sin(t * 0.0018);
        // The band is centred vertically and swings up to a quarter of the height up or down.
        int bandY = rect.y() + rect.h() / 2 - band / 2 + (int)(slosh * rect.h() * 0.25f);
        GlobeRenderer.featheredBandH(ctx, fill, rect, bandY, band,
                0.60f, 0.90f, 0.20f, 0.26f);
    };

    /**
     * Frost: a chilly wash plus twinkling ice crystals that only appear
     * on the filled portion.
     */
    public static final Sheen FROST = (ctx, fill, rect, fraction, t) -> {
        GlobeRenderer.tintedFill(ctx, fill, rect, 0.90f, 1.0f, 1.0f,
                0.10f + 0.05f * (float) Math.sin(t * 0.002));

        // The crystals carry their own alpha, so the wash's tint is cleared first to keep it off
        // them.
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        float radius = rect.w() / 2f;
        float centerX = rect.x() + radius;
        float centerY = rect.y() + rect.h() / 2f;
        // This is the screen y of the fill surface. A fraction of 0.25 on a 32 px rect puts it at
        // y + 24; fractions above 1 are capped.
        int fillTop = rect.y() + (int)((1f - Math.min(fraction, 1f)) * rect.h());
        for (int i = 0; i < 6; i++) {
            // Crystal positions depend only on the index, so they stay fixed and only their
            // brightness changes with t.
            float px = centerX + (float) Math.cos(i * 2.4f + 1f) * radius * 0.55f;
            float py = centerY + (float) Math.sin(i * 1.7f + 2f) * radius * 0.55f;
            if (py < fillTop) continue;
            float twinkle = (float) Math.sin(t * 0.003 + i * 1.9f);
            twinkle = Math.max(0f, twinkle);
            // Squaring the clipped sine makes the twinkles brief, with alpha at most 204; faint
            // ones at 8 or below are skipped.
            int alpha = (int)(twinkle * twinkle * 0.80f * 255f);
            if (alpha <= 8) continue;
            int size = Math.max(1, rect.w() / 24);
            // The alpha goes into the top byte, above the fixed RGB.
            int argb = (alpha << 24) | 0xEAFBFF;
            ctx.method_25294((int) px, (int) py, (int) px + size, (int) py + size, argb);
        }
    };

    /**
     * Slime: a translucent green wash with a slow bouncing sheen band.
     */
    public static final Sheen SLIME = (ctx, fill, rect, fraction, t) -> {
        GlobeRenderer.tintedFill(ctx, fill, rect, 0.70f, 1.0f, 0.50f,
                0.12f + 0.05f * (float) Math.sin(t * 0.0008));
        float cycle = (t % 9000) / 9000f;
        float eased = 0.5f - 0.5f * (float) Math.cos(cycle * (float) Math.PI * 2f);
        // This band is two fifths of the height, at least 5 px, and eases down and back over a
        // 9000 ms cycle.
        int band = Math.max(5, rect.h() * 2 / 5);
        int bandY = rect.y() + (int)(eased * (rect.h() - band));
        GlobeRenderer.featheredBandH(ctx, fill, rect, bandY, band,
                0.85f, 1.0f, 0.60f, 0.30f);
    };

    /**
     * A tint pulse only, with alpha between 0.06 and 0.18 and no band.
     */
    public static final Sheen MURK = (ctx, fill, rect, fraction, t) -> GlobeRenderer.tintedFill(ctx, fill, rect, 0.20f, 0.12f, 0.05f, 0.12f + 0.06f * (float) Math.sin(t * 0.0012));
}
