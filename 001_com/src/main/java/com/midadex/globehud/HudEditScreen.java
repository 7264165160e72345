/*
 * Full-screen editor that previews the HUD in editing mode and lets the user drag each visible
 * element. Positions are stored as offsets relative to the screen size through GlobeHudApi. Its
 * init builds four percentage sliders and a two-column grid of on/off buttons that write straight
 * into the config or into GlobeHudApi. Mouse press, drag and release share the dragging field and
 * the drag-start snapshot, so a drag only moves an element after a left press on it. Closing saves
 * the config and hands control back to the parent screen.
 */
package com.midadex.globehud;

import com.midadex.globehud.api.GlobeHudApi;
import com.midadex.globehud.api.HudElement;
import com.midadex.globehud.api.HudRect;
import com.midadex.globehud.config.GlobeHudConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.IntConsumer;

import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_357;
import net.minecraft.class_437;
import net.minecraft.class_5676;

/** Drag-to-reposition editor for every {@link HudElement}, plus a tuning panel and layer toggles. */
public class HudEditScreen extends class_437 {
    /**
     * Null when the screen is opened from the hotkey. It is passed back to method_1507 on close.
     */
    private final class_437 parent;
    /**
     * Non-null only from a left press on an element until the left button is released.
     */
    private HudElement dragging = null;
    /**
     * Snapshots taken at the press. The drag recomputes from these each time instead of adding up
     * per-event deltas, so rounding does not drift.
     */
    private double dragStartMouseX;
    private double dragStartMouseY;
    private double dragStartRelX;
    private double dragStartRelY;

    public HudEditScreen() {
        this(null);
    }

    public HudEditScreen(class_437 parent) {
        super(class_2561.method_43470("Globe HUD Editor"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        GlobeHudConfig cfg = GlobehudClient.config;
        int w = 150;
        // Centers the slider column: for a screen 320 wide, x = 160 - 75 = 85.
        int x = this.field_22789 / 2 - w / 2;

        this.method_37063(new TuneSlider(x, 28, w, "Lightness", cfg.globeLightness, 0, 200, v -> cfg.globeLightness = v));
        this.method_37063(new TuneSlider(x, 52, w, "Brightness", cfg.globeBrightness, 0, 200, v -> cfg.globeBrightness = v));
        this.method_37063(new TuneSlider(x, 76, w, "Contrast", cfg.globeContrast, 0, 200, v -> cfg.globeContrast = v));
        // The slider works in whole percent: a scale of 1.5 shows as 150. The range 100 to 600
        // maps back to a scale of 1.0 to 6.0.
        this.method_37063(new TuneSlider(x, 100, w, "Globe Scale", Math.round(cfg.globeScale * 100f), 100, 600, v -> cfg.globeScale = v / 100f));

        // Element toggles first, then the config switches and any registered editor toggles,
        // all sharing one two-column layout.
        List<Runnable> toggles = new ArrayList<>();
        for (HudElement element : GlobeHudApi.elements()) {
            if (element.showToggle) {
                toggles.add(slot(toggles.size(), element.label, GlobeHudApi.isEnabled(element), v -> GlobeHudApi.setEnabled(element, v)));
            }
        }
        toggles.add(slot(toggles.size(), "Separate Absorption", cfg.separateAbsorptionGlobe, v -> cfg.separateAbsorptionGlobe = v));
        toggles.add(slot(toggles.size(), "Animated Sheen", cfg.animatedSheen, v -> cfg.animatedSheen = v));
        toggles.add(slot(toggles.size(), "Globes Enabled", cfg.globes, v -> cfg.globes = v));
        for (GlobeHudApi.EditorToggle toggle : GlobeHudApi.editorToggles()) {
            // The current value is read once here and is not refreshed while the screen is open.
            toggles.add(slot(toggles.size(), toggle.label(), toggle.getter().get(), toggle.setter()));
        }
        toggles.forEach(Runnable::run);
    }

    /** Renders an on/off widget in a two-column grid under the tuning sliders. */
    private Runnable slot(int index, String label, boolean current, Consumer<Boolean> setter) {
        int w = 150;
        // Even indices go in the left column, ending 5 px left of center, and odd indices in the
        // right column. For width 320, index 0 is at x = 5 and index 1 at x = 165.
        int x = (index % 2 == 0) ? this.field_22789 / 2 - w - 5 : this.field_22789 / 2 + 5;
        // The grid starts at y 128, below the last slider at y 100 (20 px tall). Index 3 lands in
        // row 1 at y = 152.
        int y = 128 + (index / 2) * 24;
        return () -> this.method_37063(class_5676.method_32613(current)
                .method_32617(x, y, w, 20, class_2561.method_43470(label),
                        (button, value) -> setter.accept(value)));
    }

    private List<HudElement> draggableElements() {
        class_1657 player = field_22787.field_1724;
        List<HudElement> result = new ArrayList<>();
        for (HudElement element : GlobeHudApi.elements()) {
            // Elements are checked as if in editing mode, so ones hidden in play, such as a zero
            // absorption row, stay draggable.
            if (GlobeHudApi.isEnabled(element) && element.visibility.visible(player, true)) result.add(element);
        }
        return result;
    }

    private HudRect boundsOf(HudElement element) {
        return GlobeHudApi.boundsOf(element, field_22787, field_22787.field_1724, this.field_22789, this.field_22790);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25296(0, 0, this.field_22789, this.field_22790, 0x50000000, 0x50000000);
        // GlobehudClient.renderHud skips drawing while this screen is open, so the HUD appears
        // only once, here.
        GlobeHudApi.renderAll(context, field_22787, field_22787.field_1724, true);

        for (HudElement element : draggableElements()) {
            HudRect rect = boundsOf(element);
            // While a drag is active, only the dragged element is highlighted. Otherwise every
            // element under the cursor is, including overlapping ones.
            boolean hovered = (element == dragging) || (dragging == null && rect.contains(mouseX, mouseY));
            context.method_49601(rect.x() - 1, rect.y() - 1, rect.w() + 2, rect.h() + 2, hovered ? 0xFFFFFFFF : 0x80FFFFFF);
        }

        context.method_27534(this.field_22793, class_2561.method_43470("Drag elements to reposition. Right-click resets. ESC saves and closes."), this.field_22789 / 2, 10, 0xFFFFFF);
        // The widgets are drawn after the preview, so they sit on top of it.
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // no default background; render() draws its own translucent overlay
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Widgets handle the click first, so clicking a slider or button over an element never
        // starts a drag.
        if (super.method_25402(mouseX, mouseY, button)) return true;

        List<HudElement> elements = draggableElements();
        // Walks backwards so that when elements overlap, the one later in the list takes the
        // click.
        for (int i = elements.size() - 1; i >= 0; i--) {
            HudElement element = elements.get(i);
            if (boundsOf(element).contains(mouseX, mouseY)) {
                // Right-click resets the offsets to zero and left-click starts a drag. Any other
                // button over an element is still consumed.
                if (button == 1) {
                    GlobeHudApi.setRelative(element, 0.0, 0.0);
                } else if (button == 0) {
                    dragging = element;
                    dragStartMouseX = mouseX;
                    dragStartMouseY = mouseY;
                    dragStartRelX = GlobeHudApi.relativeX(element);
                    dragStartRelY = GlobeHudApi.relativeY(element);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (dragging != null && button == 0) {
            // The mouse movement is divided by the screen size: dragging 32 px on a screen 320
            // wide adds 0.1 to the relative X.
            GlobeHudApi.setRelative(dragging,
                    dragStartRelX + (mouseX - dragStartMouseX) / this.field_22789,
                    dragStartRelY + (mouseY - dragStartMouseY) / this.field_22790);
            return true;
        }
        return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        if (dragging != null && button == 0) {
            dragging = null;
            return true;
        }
        return super.method_25406(mouseX, mouseY, button);
    }

    @Override
    public void method_25419() {
        // Slider and toggle changes go into the config in memory at once, but they reach disk only
        // here.
        GlobehudClient.saveConfig();
        this.field_22787.method_1507(parent);
    }

    @Override
    public boolean method_25421() {
        return false; // the game keeps running behind the editor
    }

    /**
     * An integer slider that maps a value in [min, max] onto the 0..1 value held in field_22753
     * and back.
     */
    private static class TuneSlider extends class_357 {
        private final String label;
        private final int min;
        private final int max;
        private final IntConsumer setter;

        TuneSlider(int x, int y, int width, String label, int current, int min, int max, IntConsumer setter) {
            // The starting position is normalized: a scale of 150 on the range 100 to 600 gives
            // (150 - 100) / 500 = 0.1. Every label carries a "%" suffix.
            super(x, y, width, 20, class_2561.method_43470(label + ": " + current + "%"), (current - min) / (double) (max - min));
            this.label = label;
            this.min = min;
            this.max = max;
            this.setter = setter;
        }

        private int intValue() {
            // Rounds to the nearest integer: 0.333 on the range 0 to 200 gives 66.6, which becomes
            // 67.
            return min + (int) Math.round(field_22753 * (max - min));
        }

        @Override
        protected void method_25346() {
            method_25355(class_2561.method_43470(label + ": " + intValue() + "%"));
        }

        @Override
        protected void method_25344() {
            // Pushes the rounded value through the setter, so the config holds the same integer
            // the label shows.
            setter.accept(intValue());
        }
    }
}
