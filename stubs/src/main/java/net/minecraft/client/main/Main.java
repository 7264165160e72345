// Stand-in for the game's start: makes the client, runs the mods' client entrypoints, then plays the typed commands.
package net.minecraft.client.main;

import com.terraformersmc.modmenu.gui.ModsScreen;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.standin.StandInLoader;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_437;

public class Main {
    public static void main(String[] args) throws IOException {
        class_310 client = new class_310();
        for (Object entrypoint : StandInLoader.entrypoints(null, "client")) {
            ((ClientModInitializer) entrypoint).onInitializeClient();
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // Unlike the game's Main, which parses launch options and runs the render loop, this one
        // reads commands from standard input, one per line, until the input ends or a line is
        // "quit".
        for (String line; (line = in.readLine()) != null && !line.equals("quit"); ) {
            String[] words = line.trim().split("\\s+");
            switch (words[0]) {
                case "player" -> player(client, words);
                case "gamemode" -> client.field_1761.survival = words[1].equals("survival");
                case "frame" -> client.frame();
                // GLFW's codes: ESCAPE is 256, a letter or digit is its character.
                case "key" -> client.key(words[1].equals("ESCAPE") ? 256 : words[1].charAt(0));
                case "tick" -> client.tick();
                case "click", "drag", "release" -> client.mouse(words[0], Double.parseDouble(words[1]),
                        Double.parseDouble(words[2]), words.length > 3 ? Integer.parseInt(words[3]) : 0);
                case "modmenu" -> ModsScreen.open(client, words[1]);
                case "screen" -> screen(client.field_1755);
                default -> System.out.println("unknown command " + line);
            }
        }
    }

    private static void player(class_310 client, String[] words) {
        if (words.length > 1 && words[1].equals("none")) {
            client.field_1724 = null;
            return;
        }
        if (client.field_1724 == null) client.field_1724 = new class_1657();
        for (int i = 1; i < words.length; i++) {
            String[] pair = words[i].split("=", 2);
            client.field_1724.set(pair[0], pair.length > 1 ? pair[1] : "");
        }
    }

    private static void screen(class_437 screen) {
        System.out.println("screen " + (screen == null ? "none" : screen.title.string()));
        if (screen == null) return;
        for (class_339 widget : screen.children) {
            System.out.printf("widget \"%s\" %d,%d %dx%d%n", widget.message().string(), widget.x, widget.y, widget.width, widget.height);
        }
    }
}
