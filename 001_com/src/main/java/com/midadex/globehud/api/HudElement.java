package com.midadex.globehud.api;

import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

/** One HUD element with its bounds, renderer and visibility rule. */
public final class HudElement {

    /** Produces the element's default bounds from the live client state and screen size. */
    @FunctionalInterface
    public interface BoundsProvider {
        /**
         * Called every frame for each enabled, visible element. The stored relative offset is
         * added afterwards.
         */
        HudRect defaultBounds(class_310 client, class_1657 player, int screenW, int screenH);
    }

    /** {@code editMode} is true while the layout editor is open. */
    @FunctionalInterface
    public interface Renderer {
        void render(class_332 context, class_310 client, class_1657 player,
                    HudRect rect, boolean editMode);
    }

    /** Rule deciding whether the element is drawn. */
    @FunctionalInterface
    public interface Visibility {
        /**
         * Ignores edit mode, so the element also shows outside the editor.
         */
        Visibility ALWAYS = (player, editMode) -> true;

        /** @param editMode true while the layout editor is open. */
        boolean visible(class_1657 player, boolean editMode);
    }

    /**
     * Its string form keys the enabled and position maps in the config.
     */
    public final class_2960 id;
    public final String label;
    public final boolean defaultEnabled;
    /** Whether an enabled/disabled checkbox appears in the editor panel. */
    public final boolean showToggle;
    public final BoundsProvider bounds;
    public final Renderer renderer;
    public final Visibility visibility;

    /**
     * Nothing is null-checked. renderAll calls bounds, renderer and visibility directly.
     */
    public HudElement(class_2960 id, String label, boolean defaultEnabled, boolean showToggle,
                      BoundsProvider bounds, Renderer renderer, Visibility visibility) {
        this.id = id;
        this.label = label;
        this.defaultEnabled = defaultEnabled;
        this.showToggle = showToggle;
        this.bounds = bounds;
        this.renderer = renderer;
        this.visibility = visibility;
    }

    /** Enabled by default, always visible, with checkbox. */
    public HudElement(class_2960 id, String label, BoundsProvider bounds, Renderer renderer) {
        this(id, label, true, true, bounds, renderer, Visibility.ALWAYS);
    }
}
