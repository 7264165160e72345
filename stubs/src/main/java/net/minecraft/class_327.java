// Stand-in for Minecraft's TextRenderer: every character 6 px wide (5 px glyph and 1 px spacing), as the digits are.
package net.minecraft;

public class class_327 {
    public int method_1727(String text) {
        return text.length() * 6;
    }
}
