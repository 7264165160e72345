// Stand-in for Minecraft's Screen: holds its widgets, draws them and hands them the mouse first.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    public final class_2561 title;
    protected class_310 field_22787;
    protected class_327 field_22793;
    protected int field_22789;
    protected int field_22790;
    public final List<class_339> children = new ArrayList<>();
    private class_339 focused;

    protected class_437(class_2561 title) {
        this.title = title;
    }

    /** Called by the client when the screen opens. */
    public final void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        children.clear();
        method_25426();
    }

    protected void method_25426() {}

    protected <T extends class_339> T method_37063(T widget) {
        children.add(widget);
        return widget;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        for (class_339 widget : children) widget.method_25394(context, mouseX, mouseY, delta);
    }

    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25296(0, 0, field_22789, field_22790, 0xC0101010, 0xD0101010);
    }

    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_339 widget : children) {
            if (widget.method_25402(mouseX, mouseY, button)) {
                focused = widget;
                return true;
            }
        }
        return false;
    }

    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        return focused != null && focused.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    public boolean method_25406(double mouseX, double mouseY, int button) {
        class_339 released = focused;
        // Focus ends with each release here, whereas Minecraft's screen keeps the focused child
        // and only stops dragging.
        focused = null;
        return released != null && released.method_25406(mouseX, mouseY, button);
    }

    /** ESCAPE (GLFW 256) closes the screen. */
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // ESCAPE closes without asking method_25421, and Tab or arrow keys do nothing; Minecraft's
        // screen checks method_25421 and moves focus on Tab and arrows.
        if (keyCode != 256) return false;
        method_25419();
        return true;
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public boolean method_25421() {
        return true;
    }
}
