/*
 * Changes how class_329 draws the player's hearts and armor whenever GlobehudClient.heartsHidden()
 * is true. The health-bar injection cancels the heart drawing outright, and the armor hook changes
 * the base y its row is drawn from. Both checks read the same flag on each call, so they switch
 * together.
 */
package com.midadex.globehud.fabric.mixin;

import com.midadex.globehud.GlobehudClient;

import net.minecraft.class_1657;
import net.minecraft.class_329;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public class HealthBarMixin {
    /**
     * Cancelling at HEAD skips the whole method body, so no hearts are drawn.
     */
    @Inject(at = @At("HEAD"), method = "renderHealthBar", cancellable = true)
    private void globehud$hideVanillaHearts(class_332 context, class_1657 player, int x, int y, int lines,
                                            int regeneratingHeartIndex, float maxHealth, int lastHealth, int health,
                                            int absorption, boolean blinking, CallbackInfo ci) {
        if (GlobehudClient.heartsHidden()) {
            ci.cancel();
        }
    }

    /**
     * With argsOnly and ordinal 0, the first int parameter, heartsBaseY, is replaced by the
     * returned value for the rest of the method.
     */
    @ModifyVariable(at = @At("HEAD"), method = "renderArmor", argsOnly = true, ordinal = 0)
    private static int globehud$shiftArmorDown(int heartsBaseY, class_332 context, class_1657 player, int index,
                                               int lines, int rowHeight, int x) {
        if (GlobehudClient.heartsHidden()) {
            return heartsBaseY + (lines - 1) * rowHeight + 10;
        }
        return heartsBaseY;
    }
}
