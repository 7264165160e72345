package com.midadex.globehud.api;

import net.minecraft.class_2960;
import net.minecraft.class_332;

/**
 * One animated "effect" drawn over a filled globe. The HUD core supplies
 * the fill sprite, the rect, the fill level and the clock.
 */
@FunctionalInterface
public interface Sheen {

    /**
     * @param fill       the same fill sprite the globe just drew (for tinted re-draws)
     * @param rect       the globe's current rect
     * @param fraction   fill level this frame, 0..1
     * @param timeMillis client time in milliseconds for curves/timers
     */
    void render(class_332 context, class_2960 fill, HudRect rect, float fraction, long timeMillis);

    /**
     * Draws nothing. drawFill also accepts null and skips the sheen in that case.
     */
    Sheen NONE = (context, fill, rect, fraction, timeMillis) -> {};
}
