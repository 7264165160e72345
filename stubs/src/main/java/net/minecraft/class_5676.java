// Stand-in for Minecraft's CyclingButtonWidget, in its on/off form: a click flips the value and reports it.
package net.minecraft;

/**
 * Minecraft's widget cycles any list of values and has more builder options; this stub holds only
 * a boolean that each click flips.
 */
public class class_5676 extends class_339 {
    private final class_2561 optionText;
    private final class_5679 callback;
    private boolean value;

    private class_5676(int x, int y, int width, int height, class_2561 optionText, boolean value, class_5679 callback) {
        super(x, y, width, height, message(optionText, value));
        this.optionText = optionText;
        this.value = value;
        this.callback = callback;
    }

    private static class_2561 message(class_2561 optionText, boolean value) {
        return class_2561.method_43470(optionText.string() + ": " + (value ? "ON" : "OFF"));
    }

    public static class_5677 method_32613(boolean initial) {
        return new class_5677(initial);
    }

    @Override
    protected void onClick(double mouseX, double mouseY) {
        value = !value;
        method_25355(message(optionText, value));
        callback.onValueChange(this, value);
    }

    public record class_5677(boolean initial) {
        public class_5676 method_32617(int x, int y, int width, int height, class_2561 optionText, class_5679 callback) {
            return new class_5676(x, y, width, height, optionText, initial, callback);
        }
    }

    @FunctionalInterface
    public interface class_5679 {
        void onValueChange(class_5676 button, Boolean value);
    }
}
