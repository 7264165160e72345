// Stand-in for Minecraft's RenderSystem: keeps the shader colour that the stand-in DrawContext reports; blending is a no-op.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    public static final float[] shaderColor = {1f, 1f, 1f, 1f};

    private RenderSystem() {}

    public static void setShaderColor(float red, float green, float blue, float alpha) {
        shaderColor[0] = red;
        shaderColor[1] = green;
        shaderColor[2] = blue;
        shaderColor[3] = alpha;
    }

    public static void enableBlend() {}

    public static void disableBlend() {}
}
