// Stand-in for Minecraft's SliderWidget: keeps a value from 0 to 1, set from the mouse's x.
package net.minecraft;

public abstract class class_357 extends class_339 {
    protected double field_22753;

    public class_357(int x, int y, int width, int height, class_2561 text, double value) {
        super(x, y, width, height, text);
        this.field_22753 = value;
    }

    @Override
    protected void onClick(double mouseX, double mouseY) {
        setValueFromMouse(mouseX);
    }

    @Override
    protected void onDrag(double mouseX, double mouseY) {
        setValueFromMouse(mouseX);
    }

    private void setValueFromMouse(double mouseX) {
        double old = field_22753;
        // The value is clamped as a float and so loses precision; Minecraft clamps the double.
        field_22753 = class_3532.method_15363((float) ((mouseX - (x + 4)) / (width - 8)), 0f, 1f);
        if (old != field_22753) method_25344();
        method_25346();
    }

    protected abstract void method_25346();

    protected abstract void method_25344();
}
