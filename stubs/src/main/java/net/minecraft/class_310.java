// Stand-in for Minecraft's client: a 427x240 scaled window, one player, the in-game HUD, the open screen, keys and mouse.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

public class class_310 {
    private static class_310 instance;

    public final int width = 427;
    public final int height = 240;
    public class_1657 field_1724 = new class_1657();
    public class_437 field_1755;
    public final class_636 field_1761 = new class_636();
    public final class_327 field_1772 = new class_327();
    private final class_329 inGameHud = new class_329(this);
    private final class_9779 tickCounter = new class_9779();
    private int mouseX;
    private int mouseY;

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.init(this, width, height);
    }

    /** One frame: the HUD, the HUD callbacks, then the open screen on top. */
    public void frame() {
        class_332 context = new class_332(this);
        inGameHud.render(context, tickCounter);
        HudRenderCallback.EVENT.invoker().onHudRender(context, tickCounter);
        if (field_1755 != null) field_1755.method_25394(context, mouseX, mouseY, 0f);
    }

    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** A key press goes to the open screen, or else to the key bindings; then one tick runs. */
    public void key(int code) {
        if (field_1755 != null) field_1755.method_25404(code, 0, 0);
        else class_304.press(code);
        tick();
    }

    public void mouse(String action, double x, double y, int button) {
        if (field_1755 == null) return;
        switch (action) {
            case "click" -> field_1755.method_25402(x, y, button);
            case "drag" -> field_1755.method_25403(x, y, button, x - mouseX, y - mouseY);
            default -> field_1755.method_25406(x, y, button);
        }
        mouseX = (int) x;
        mouseY = (int) y;
    }
}
