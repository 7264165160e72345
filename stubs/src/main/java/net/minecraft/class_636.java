// Stand-in for Minecraft's ClientPlayerInteractionManager: survival shows the status bars, creative hides them.
package net.minecraft;

public class class_636 {
    public boolean survival = true;

    public boolean method_2908() {
        return survival;
    }
}
