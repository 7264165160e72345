// Stand-in for Minecraft's DrawContext: prints each draw call as one line, with the shader colour in force.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

public class class_332 {
    private final class_310 client;

    public class_332(class_310 client) {
        this.client = client;
    }

    public int method_51421() {
        return client.width;
    }

    public int method_51443() {
        return client.height;
    }

    private static void draw(String what, int x, int y, int w, int h) {
        float[] c = RenderSystem.shaderColor;
        System.out.printf("%s %d,%d %dx%d color=%.2f,%.2f,%.2f,%.2f%n", what, x, y, w, h, c[0], c[1], c[2], c[3]);
    }

    private static String argb(int color) {
        return String.format("#%08X", color);
    }

    /** A GUI sprite. */
    public void method_52706(class_2960 sprite, int x, int y, int width, int height) {
        draw("sprite " + sprite, x, y, width, height);
    }

    /** A texture region scaled into the rectangle. */
    public void method_25293(class_2960 texture, int x, int y, int width, int height, float u, float v,
                             int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        draw("texture " + texture, x, y, width, height);
    }

    /** Text with shadow; returns the x after it. */
    public int method_25303(class_327 textRenderer, String text, int x, int y, int color) {
        draw("text \"" + text + "\" " + argb(color), x, y, textRenderer.method_1727(text), 9);
        return x + textRenderer.method_1727(text);
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        method_25303(textRenderer, text.string(), centerX - textRenderer.method_1727(text.string()) / 2, y, color);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        // Coordinates given right to left print a negative width here, whereas Minecraft's fill
        // swaps them first.
        draw("fill " + argb(color), x1, y1, x2 - x1, y2 - y1);
    }

    public void method_25296(int x1, int y1, int x2, int y2, int colorStart, int colorEnd) {
        draw("gradient " + argb(colorStart) + " " + argb(colorEnd), x1, y1, x2 - x1, y2 - y1);
    }

    public void method_49601(int x, int y, int width, int height, int color) {
        draw("border " + argb(color), x, y, width, height);
    }

    public void method_44379(int x1, int y1, int x2, int y2) {
        // Only printed; Minecraft pushes the area onto a stack, intersects it with the enclosing
        // one, and method_44380 pops one level.
        System.out.printf("scissor %d,%d %dx%d%n", x1, y1, x2 - x1, y2 - y1);
    }

    public void method_44380() {
        System.out.println("scissor off");
    }
}
