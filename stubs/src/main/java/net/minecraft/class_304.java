// Stand-in for Minecraft's KeyBinding: counts the presses of its key while it is registered in the game options.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    /** The bindings in the game options; only these receive key presses. */
    public static final List<class_304> registered = new ArrayList<>();

    private final int code;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.code = code;
    }

    /** Whether the key was pressed; each call consumes one press. */
    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    public static void press(int code) {
        for (class_304 binding : registered) {
            if (binding.code == code) binding.timesPressed++;
        }
    }
}
