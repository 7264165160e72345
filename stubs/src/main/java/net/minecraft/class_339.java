// Stand-in for Minecraft's ClickableWidget: a rectangle with a message that takes left clicks.
package net.minecraft;

public abstract class class_339 {
    public final int x;
    public final int y;
    public final int width;
    public final int height;
    private class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public class_2561 message() {
        return message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_49601(x, y, width, height, 0xFFFFFFFF);
        context.method_27534(class_310.method_1551().field_1772, message, x + width / 2, y + (height - 8) / 2, 0xFFFFFF);
    }

    protected void onClick(double mouseX, double mouseY) {}

    protected void onDrag(double mouseX, double mouseY) {}

    public boolean method_25402(double mouseX, double mouseY, int button) {
        // There is no active or visible check and no click sound here; Minecraft's widget ignores
        // clicks while inactive or hidden and plays a sound.
        if (button != 0 || mouseX < x || mouseX >= x + width || mouseY < y || mouseY >= y + height) return false;
        onClick(mouseX, mouseY);
        return true;
    }

    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (button != 0) return false;
        onDrag(mouseX, mouseY);
        return true;
    }

    public boolean method_25406(double mouseX, double mouseY, int button) {
        return button == 0;
    }
}
