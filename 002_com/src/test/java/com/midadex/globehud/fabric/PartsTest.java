/*
 * Runs each built part jar in its own JVM through StandInLoader with a temporary game directory,
 * writes commands to its standard input and asserts on everything it prints. run joins the
 * commands with newlines, appends quit, waits for the process and requires exit code 0, with the
 * output as the failure message. config reads the json5 file the part saved under that directory,
 * so one test can check settings across several runs that share it.
 */
package com.midadex.globehud.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each part started as a player starts it: its jar in the stand-in loader, its mixin woven into the stand-in game. */
class PartsTest {
    /**
     * Both jar paths resolve against the working directory, with part 001 reached through the
     * sibling folder.
     */
    static final String PART_001 = "../001_com/target/001_com-1.2.1.jar";
    static final String PART_002 = "target/002_com-1.2.0.jar";
    static final String EDITOR = "screen Globe HUD Editor";

    @TempDir
    Path gameDir;

    String run(String part, String... commands) throws IOException, InterruptedException {
        // The child reuses this JVM's java binary and class path, and gets the part and the game
        // directory as its only arguments; stderr is merged into the output that is read.
        Process game = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.standin.StandInLoader",
                part, "--gameDir", gameDir.toString()).redirectErrorStream(true).start();
        try (OutputStream in = game.getOutputStream()) {
            // Closing stdin after quit ends the input, and readAllBytes then blocks until the
            // process closes its output.
            in.write((String.join("\n", commands) + "\nquit\n").getBytes(StandardCharsets.UTF_8));
        }
        String out = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, game.waitFor(), out);
        return out;
    }

    String config() throws IOException {
        return Files.readString(gameDir.resolve("config/globehud.json5"));
    }

    @Test
    void startWritesTheDefaultConfig() throws Exception {
        run(PART_001, "tick");
        assertTrue(config().contains("\"globes\": true"));
        assertTrue(config().contains("\"globeScale\": 2.0"));
    }

    @Test
    void frameDrawsTheGlobesFromRenderChat() throws Exception {
        String out = run(PART_001, "player health=7", "frame", "gamemode creative", "frame");
        assertTrue(out.contains("texture globehud:textures/gui/globes/health_empty.png 40,198 32x32"), out);
        assertTrue(out.contains("texture globehud:textures/gui/globes/health_6.png 40,198 32x32"));
        assertTrue(out.contains("text \"7\" #FFFF5555 29,210"));
        // Part 001 draws its globes before the chat line; part 002 draws them after it.
        assertTrue(out.indexOf("health_empty.png") < out.indexOf("chat"));
        // Splitting with -1 keeps a trailing empty piece, so the count is exact: the empty globe
        // appears once, from the survival frame only.
        assertEquals(1, out.split("health_empty.png", -1).length - 1, "nothing is drawn in creative");
    }

    @Test
    void heartsAreHiddenUntilTheHealthGlobeIsOff() throws Exception {
        // click 60 135 hits the Health Globe toggle at 58,128, and Escape closes the editor, so
        // the second frame shows the hearts again.
        String out = run(PART_001, "frame", "key H", "click 60 135", "key ESCAPE", "frame");
        // Each frame prints a chat line, so splitting on it separates the two frames.
        String[] frames = out.split("chat");
        assertFalse(frames[0].contains("vanilla hearts"), out);
        assertTrue(frames[1].contains("vanilla hearts 122,201 health=20"), out);
    }

    @Test
    void armorRowTakesTheHeartsPlaceWhileTheyAreHidden() throws Exception {
        String out = run(PART_001, "frame", "key H", "click 60 135", "key ESCAPE", "frame");
        // The armor row sits at 201, the hearts' place, while they are hidden, and 10 px higher,
        // at 191, once they show.
        assertEquals(List.of("armor row y=201", "armor row y=191"), out.lines().filter(l -> l.startsWith("armor")).toList());
    }

    @Test
    void hotkeyOpensTheEditorOnlyWithAPlayerAndNoScreen() throws Exception {
        // H opens the editor; with no player it opens nothing; and after Escape returns from the
        // Mod Menu editor to Mods, H leaves Mods in place.
        String out = run(PART_001, "key H", "screen", "key ESCAPE", "player none", "key H", "screen",
                "player health=20", "modmenu globehud", "key ESCAPE", "key H", "screen");
        assertEquals(EDITOR + "|screen none|screen Mods", String.join("|", out.lines().filter(l -> l.startsWith("screen ")).toList()));
    }

    @Test
    void editorTunesDragsAndSavesOnEscape() throws Exception {
        // 213,110 sets the scale to 350%; pressing at 60,210 and dragging to 103 moves the globe
        // 43 px; Escape saves and closes, so the file holds 43/427.
        String out = run(PART_001, "key H", "click 213 110", "click 60 210", "drag 103 210", "release 103 210", "screen", "key ESCAPE", "screen");
        assertTrue(out.contains("widget \"Globe Scale: 350%\" 138,100 150x20"), out);
        assertTrue(out.endsWith("screen none\n"));
        assertTrue(config().contains("\"globeScale\": 3.5"));
        assertTrue(config().contains("\"globehud:health_globe\": " + 43.0 / 427), config());
    }

    @Test
    void modMenuOpensTheEditorAndEscapeReturnsToIt() throws Exception {
        String out = run(PART_001, "modmenu globehud", "screen", "key ESCAPE", "screen");
        assertTrue(out.contains(EDITOR + "\nwidget \"Lightness: 100%\""), out);
        assertTrue(out.endsWith("screen Mods\n"));
    }

    @Test
    void savedSettingsAreReadAtTheNextStart() throws Exception {
        // Without the unit test's extra element the toggles sit one place earlier, so 220,160 is
        // Separate Absorption; 60,135 turns the health globe off and 142,30 sets lightness to 0.
        // The second run reads these back from the same game directory.
        run(PART_001, "key H", "click 220 160", "click 60 135", "click 142 30", "key ESCAPE");
        String out = run(PART_001, "key H", "screen");
        assertTrue(out.contains("Separate Absorption: ON"), out);
        assertTrue(out.contains("Health Globe: OFF"));
        assertTrue(out.contains("Lightness: 0%"));
    }

    @Test
    void part002DrawsThroughHudRenderCallbackAndHidesTheHearts() throws Exception {
        // Part 002 draws after chat through the HUD callback, yet still hides the hearts and keeps
        // the armor row in the hearts' place.
        String out = run(PART_002, "player health=7", "frame", "key H", "screen");
        assertTrue(config().contains("\"globes\": true"));
        assertTrue(out.indexOf("chat") < out.indexOf("texture globehud:textures/gui/globes/health_6.png 40,198 32x32"), out);
        assertFalse(out.contains("vanilla hearts"));
        assertTrue(out.contains("armor row y=201"));
        assertTrue(out.contains(EDITOR));
    }

    @Test
    void part002ShowsHeartsAndArmorInPlaceWithTheHealthGlobeOff() throws Exception {
        String out = run(PART_002, "key H", "click 60 135", "key ESCAPE", "frame");
        assertTrue(out.contains("vanilla hearts 122,201"), out);
        assertTrue(out.contains("armor row y=191"));
    }

    @Test
    void bothPartsAnswerFabric() {
        // The two PlatformMethods classes, one for each part, must both report the fabric target.
        assertEquals("fabric", architectury_inject_globehud_common_51347163c47a4a2abcb9171633848027_f1d7ad0c62781b5ab0e0c6d372d9fb62e02ecfd53826a89fc897f78e04082996globehudcommon1211211devjar.PlatformMethods.getCurrentTarget());
        assertEquals("fabric", architectury_inject_globehud_common_51347163c47a4a2abcb9171633848027_9b5fc78641c1f2d2fb1b5ed67f89a9af568eb7bcccc671093df46c521008424dglobehudcommon1201211devjar.PlatformMethods.getCurrentTarget());
    }
}
