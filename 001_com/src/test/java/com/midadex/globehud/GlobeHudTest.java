/*
 * Checks the HUD's rules in-process: the health elements and one extra element with its own editor
 * toggle are registered once, and each test then starts from a fresh config, a new player in
 * survival and no open screen. Drawing is observed as the text the draw context prints to
 * System.out, captured by drawn, so assertions match sprite names, positions, sizes, colours and
 * the order of draws. The client is static and kept across tests, while the config and player are
 * replaced each time.
 */
package com.midadex.globehud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.midadex.globehud.api.GlobeHudApi;
import com.midadex.globehud.api.GlobeRenderer;
import com.midadex.globehud.api.HudElement;
import com.midadex.globehud.api.HudRect;
import com.midadex.globehud.config.GlobeHudConfig;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.stream.Collectors;
import net.minecraft.class_1291;
import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The common code's rules, driven in-process on the stand-in client as the HUD and the editor use them. */
class GlobeHudTest {
    static final class_2960 EXAMPLE = class_2960.method_60655("example", "mana");
    /**
     * A one-slot array so the toggle's getter and setter lambdas can read and change it; it is not
     * reset between tests, and only the editor test flips it.
     */
    static final boolean[] exampleToggle = {true};
    static class_310 client;
    class_1657 player;

    @BeforeAll
    static void register() {
        // Registered before the extra element, so the health elements come first both in draw
        // order and in the editor's toggle rows, which the layout and ordering assertions depend
        // on.
        HealthElements.register();
        // Another mod's element and editor row, as job 10 describes.
        GlobeHudApi.register(new HudElement(EXAMPLE, "Mana", (c, p, w, h) -> new HudRect(100, 100, 10, 10),
                (context, c, p, rect, editing) -> context.method_25294(rect.x(), rect.y(), rect.x() + rect.w(), rect.y() + rect.h(), 0xFF0000FF)));
        GlobeHudApi.registerEditorToggle("Mana Bar", () -> exampleToggle[0], v -> exampleToggle[0] = v);
        client = new class_310();
    }

    @BeforeEach
    void reset() {
        // A new config restores every default, including the per-element enable and offset maps,
        // so no test sees another test's edits.
        GlobehudClient.config = new GlobeHudConfig();
        client.field_1724 = player = new class_1657();
        client.field_1761.survival = true;
        // Closing any screen matters because renderHud draws nothing while a screen such as the
        // editor is open.
        client.method_1507(null);
    }

    /**
     * Swaps System.out for a buffer only while draw runs and restores it in finally, so a failing
     * draw cannot leave the console redirected; the result is everything printed, and empty when
     * nothing was drawn.
     */
    static String drawn(Runnable draw) {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            draw.run();
        } finally {
            System.setOut(console);
        }
        return out.toString();
    }

    String hud() {
        return drawn(() -> GlobeHudApi.renderAll(new class_332(client), client, player, false));
    }

    static HudElement element(class_2960 id) {
        // Throws NoSuchElementException for an id that was never registered, which fails the test.
        return GlobeHudApi.elements().stream().filter(e -> e.id.equals(id)).findFirst().orElseThrow();
    }

    @Test
    void fillSpriteRoundsUpAndClamps() {
        // The expectations fit eight steps counted down from a full globe: 0.35 × 8 = 2.8 rounds
        // up to 3, giving health_6; 0.125 is exactly one step, health_8; anything above 1 gives
        // health_1, as 1 does.
        assertEquals("globehud:textures/gui/globes/health_8.png", GlobeRenderer.fillSprite(0.01f).toString());
        assertEquals("globehud:textures/gui/globes/health_8.png", GlobeRenderer.fillSprite(0.125f).toString());
        assertEquals("globehud:textures/gui/globes/health_7.png", GlobeRenderer.fillSprite(0.13f).toString());
        assertEquals("globehud:textures/gui/globes/health_6.png", GlobeRenderer.fillSprite(0.35f).toString());
        assertEquals("globehud:textures/gui/globes/health_1.png", GlobeRenderer.fillSprite(1f).toString());
        assertEquals("globehud:textures/gui/globes/health_1.png", GlobeRenderer.fillSprite(2.5f).toString());
    }

    @Test
    void globeLookFollowsTintAndSheenSettings() {
        // At 100% for all three settings a channel passes through unchanged. Contrast 150 pushes
        // 0.8 away from the middle, 0.5 + 0.3 × 1.5 = 0.95, and brightness 50 then halves that to
        // 0.475.
        assertEquals(0.8f, GlobeRenderer.adjustChannel(0.8f), 1e-5);
        GlobehudClient.config.globeContrast = 150;
        assertEquals(0.95f, GlobeRenderer.adjustChannel(0.8f), 1e-5);
        GlobehudClient.config.globeBrightness = 50;
        assertEquals(0.475f, GlobeRenderer.adjustChannel(0.8f), 1e-5);
        // Lightness 150 lifts the channel to 0.975, and lightness 0 takes it to 0 whatever the
        // other two settings are.
        GlobehudClient.config.globeLightness = 150;
        assertEquals(0.975f, GlobeRenderer.adjustChannel(0.8f), 1e-5);
        GlobehudClient.config.globeLightness = 0;
        assertEquals(0f, GlobeRenderer.adjustChannel(0.8f), 1e-5);
        // With lightness 0 every channel becomes 0, so the empty globe is drawn black at the
        // default 32x32 position.
        assertTrue(hud().contains("health_empty.png 40,198 32x32 color=0.00,0.00,0.00,1.00"));
        // More than one occurrence of the full sprite means a sheen pass is drawn over the fill;
        // with animatedSheen off there is exactly one, hence a split length of 2.
        assertTrue(hud().split("health_1.png").length > 2);
        GlobehudClient.config.animatedSheen = false;
        assertEquals(2, hud().split("health_1.png").length, "the fill alone, with no sheen");
    }

    @Test
    void conditionLooksFollowTheirPriority() {
        // All four effects, a 140-tick freeze and food 6 are active at once, so the loop can lift
        // them one by one in priority order: wither, poison, frozen, oozing, hunger, low food,
        // then the plain red look.
        player.set("effects", "wither,poison,oozing,hunger");
        player.set("frozen", "140");
        player.set("food", "6");
        // Each row is the condition, the heart sprite (or the full heart with its tint), the
        // health-number colour and the empty-globe tint; oozing reuses the poisoned sprite with
        // its own colours, and hunger, low food and the plain look differ only by tint.
        String[][] looks = {
                {"wither", "withered_full", "#FF9A9AA5", "0.25,0.25,0.28"},
                {"poison", "poisoned_full", "#FFA5C93A", "0.45,0.65,0.15"},
                {"frozen", "frozen_full", "#FFCFF5FF", "0.75,0.95,1.00"},
                {"oozing", "poisoned_full", "#FF7BE85C", "0.35,0.80,0.30"},
                {"hunger", "full 13,210 9x9 color=0.75,0.55,0.35", "#FFB07A3C", "0.50,0.33,0.13"},
                {"food", "full 13,210 9x9 color=0.80,0.72,0.72", "#FFC49898", "0.55,0.38,0.38"},
                {"", "full 13,210 9x9 color=1.00,1.00,1.00", "#FFFF5555", "0.85,0.12,0.12"}};
        for (String[] look : looks) {
            String out = hud();
            assertTrue(out.contains("sprite minecraft:hud/heart/" + look[1]), look[0] + "\n" + out);
            assertTrue(out.contains("text \"20\" " + look[2]), look[0]);
            assertTrue(out.contains("health_empty.png 40,198 32x32 color=" + look[3]), look[0]);
            // Lift this condition; the next one in line should show.
            if (look[0].equals("frozen")) player.frozenTicks = 0;
            else if (look[0].equals("food")) player.set("food", "7");
            else player.effects.remove(new class_1291(look[0]));
        }
    }

    @Test
    void fractionsCoverZeroMaxAndTheAbsorptionCap() {
        // A maximum health of 0 still yields the full sprite health_1 in the plain red tint, not
        // an empty globe.
        player.maxHealth = 0;
        assertTrue(hud().contains("health_1.png 40,198 32x32 color=0.85,0.12,0.12"));
        player.maxHealth = 20;
        // Absorption 4 shows health_7 at first; with maxAbsorption 40 it shows health_8, because 4
        // / 40 = 0.1 is 0.8 of an eighth and rounds up to one step.
        player.absorption = 4;
        assertTrue(hud().contains("health_7.png 40,198 32x32 color=1.00,0.80,0.25"));
        player.maxAbsorption = 40;
        String out = hud();
        assertTrue(out.contains("health_8.png 40,198 32x32 color=1.00,0.80,0.25"));
        assertTrue(out.contains("text \"4\" #FFFFD24A 29,220"));
        // Separating moves the absorption globe off the health globe's 40,198 to 40,162: one 32 px
        // globe plus 4 px higher.
        GlobehudClient.config.separateAbsorptionGlobe = true;
        out = hud();
        assertFalse(out.contains("40,198 32x32 color=1.00,0.80,0.25"));
        assertTrue(out.contains("health_8.png 40,162 32x32 color=1.00,0.80,0.25"));
    }

    @Test
    void boundsFollowScaleAndStoredOffsets() {
        HudElement globe = element(HealthElements.HEALTH_GLOBE);
        // At the default scale of 2 a globe is 32 px, and 198 + 32 leaves 10 px to the 240 px
        // bottom edge.
        assertEquals(new HudRect(40, 198, 32, 32), GlobeHudApi.boundsOf(globe, client, player, 427, 240));
        assertEquals(new HudRect(13, 210, 22, 9), GlobeHudApi.boundsOf(element(HealthElements.HEALTH_TEXT), client, player, 427, 240));
        assertEquals(new HudRect(19, 220, 16, 9), GlobeHudApi.boundsOf(element(HealthElements.ABSORPTION_TEXT), client, player, 427, 240));
        // Scale 3 gives 48 px globes: the health globe then sits at 240 − 10 − 48 = 182, and the
        // absorption globe 48 + 4 above it, at 130.
        GlobehudClient.config.globeScale = 3f;
        assertEquals(new HudRect(40, 130, 48, 48), GlobeHudApi.boundsOf(element(HealthElements.ABSORPTION_GLOBE), client, player, 427, 240));
        // Scale 0.25 would give 4 px globes, but 8x8 is expected, so the size has a floor. Offsets
        // are fractions of the screen: x is 40 + 0.1 × 427 = 82.7, rounded to 83; y is 240 − 10 −
        // 8 = 222, minus 0.05 × 240 = 12, giving 210.
        GlobehudClient.config.globeScale = 0.25f;
        GlobeHudApi.setRelative(globe, 0.1, -0.05);
        assertEquals(new HudRect(83, 210, 8, 8), GlobeHudApi.boundsOf(globe, client, player, 427, 240));
    }

    @Test
    void hudDrawsOnlyWithGlobesPlayerAndStatusBarsAndNoEditor() {
        class_332 context = new class_332(client);
        // Default settings both draw the globes and hide the vanilla hearts.
        assertTrue(drawn(() -> GlobehudClient.renderHud(context)).contains("health_empty.png"));
        assertTrue(GlobehudClient.heartsHidden());
        GlobehudClient.config.globes = false;
        assertEquals("", drawn(() -> GlobehudClient.renderHud(context)));
        assertFalse(GlobehudClient.heartsHidden());
        GlobehudClient.config.globes = true;
        // Disabling only the health globe shows the hearts again, even with globes on.
        GlobeHudApi.setEnabled(element(HealthElements.HEALTH_GLOBE), false);
        assertFalse(GlobehudClient.heartsHidden());
        // Each of the next three cases blocks drawing on its own: not in survival, the editor
        // open, and no player.
        client.field_1761.survival = false;
        assertEquals("", drawn(() -> GlobehudClient.renderHud(context)));
        client.field_1761.survival = true;
        client.method_1507(new HudEditScreen());
        assertEquals("", drawn(() -> GlobehudClient.renderHud(context)));
        client.method_1507(null);
        client.field_1724 = null;
        assertEquals("", drawn(() -> GlobehudClient.renderHud(context)));
    }

    static List<String> widgets() {
        // Lists each editor widget as its label and top-left corner, in the order the screen added
        // them.
        return client.field_1755.children.stream()
                .map(w -> w.message().string() + " " + w.x + "," + w.y).collect(Collectors.toList());
    }

    @Test
    void editorLaysOutSlidersAndTogglesAndMapsSliderPositions() {
        client.method_1507(new HudEditScreen());
        // Sliders stack at x 138 every 24 px from y 28; toggles fill two columns, at x 58 and 218,
        // from y 128, with the elements in registration order followed by the settings and the
        // extra toggle.
        assertEquals(List.of("Lightness: 100% 138,28", "Brightness: 100% 138,52", "Contrast: 100% 138,76", "Globe Scale: 200% 138,100",
                "Health Globe: ON 58,128", "Health Number: ON 218,128", "Absorption Number: ON 58,152", "Mana: ON 218,152",
                "Separate Absorption: OFF 58,176", "Animated Sheen: ON 218,176", "Globes Enabled: ON 58,200", "Mana Bar: ON 218,200"),
                widgets());
        // The expected values fit a 150 px slider with a 4 px inset on each side: x 142 is the
        // start (lightness 0%), 284 is the end (contrast 200%), and 213 is the midpoint (scale
        // 3.5).
        client.field_1755.method_25402(213, 110, 0);
        assertEquals(3.5f, GlobehudClient.config.globeScale);
        client.field_1755.method_25402(142, 30, 0);
        assertEquals(0, GlobehudClient.config.globeLightness);
        client.field_1755.method_25402(284, 80, 0);
        assertEquals(200, GlobehudClient.config.globeContrast);
        assertEquals("Contrast: 200%", widgets().get(2).split(" 138")[0]);
        // These clicks hit Separate Absorption at 58,176 and the extra Mana Bar toggle at 218,200.
        client.field_1755.method_25402(60, 180, 0);
        client.field_1755.method_25402(220, 200, 0);
        assertTrue(GlobehudClient.config.separateAbsorptionGlobe);
        assertFalse(exampleToggle[0]);
    }

    @Test
    void draggingStoresScreenFractionsAndRightClickResets() {
        HudElement globe = element(HealthElements.HEALTH_GLOBE);
        client.method_1507(new HudEditScreen());
        var editor = client.field_1755;
        // The press at 50,210 lands inside the health globe (40..72, 198..230) and must return
        // true to start a drag.
        assertTrue(editor.method_25402(50, 210, 0));
        // The drag deltas add up to 48,12, which are stored on release as 48/427 and 12/240 of the
        // screen.
        editor.method_25403(70, 211, 0, 20, 1);
        editor.method_25403(98, 222, 0, 28, 11);
        editor.method_25406(98, 222, 0);
        assertEquals(48.0 / 427, GlobeHudApi.relativeX(globe), 1e-9);
        assertEquals(12.0 / 240, GlobeHudApi.relativeY(globe), 1e-9);
        // A drag after the release moves nothing.
        editor.method_25403(200, 100, 0, 102, -122);
        assertEquals(48.0 / 427, GlobeHudApi.relativeX(globe), 1e-9);
        // Button 1 on the moved globe, which now covers 88..120 and 210..242, puts both offsets
        // back to 0.
        assertTrue(editor.method_25402(90, 215, 1));
        assertEquals(0.0, GlobeHudApi.relativeX(globe));
        assertEquals(0.0, GlobeHudApi.relativeY(globe));
    }

    @Test
    void apiElementsDrawInRegistrationOrderAndCanBeSwitchedOff() {
        String out = hud();
        // The extra element, registered after the health ones, draws after the health number.
        assertTrue(out.indexOf("fill #FF0000FF 100,100 10x10") > out.indexOf("text \"20\""), out);
        assertTrue(GlobeHudApi.isElementEnabled(EXAMPLE));
        GlobeHudApi.setEnabled(element(EXAMPLE), false);
        assertFalse(hud().contains("#FF0000FF"));
        assertFalse(GlobeHudApi.isElementEnabled(EXAMPLE));
        // An id that was never registered reports disabled rather than on.
        assertFalse(GlobeHudApi.isElementEnabled(class_2960.method_60655("example", "unknown")));
    }
}
