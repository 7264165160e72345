/*
 * Changes drawing in the target render class: the custom HUD is drawn at the start of chat
 * rendering, and the vanilla hearts are skipped when hidden.
 */
package com.midadex.globehud.fabric.mixin;

import com.midadex.globehud.GlobehudClient;

import net.minecraft.class_1657;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public class HealthBarMixin {

    /**
     * Because this runs at the head of renderChat, the chat drawn afterwards appears over the HUD.
     */
    @Inject(at = @At("HEAD"), method = "renderChat")
    private void globehud$renderGlobesBelowChat(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        GlobehudClient.renderHud(context);
    }

    @Inject(at = @At("HEAD"), method = "renderHealthBar", cancellable = true)
    private void globehud$hideVanillaHearts(class_332 context, class_1657 player,
                                            int x, int y, int lines, int regeneratingHeartIndex,
                                            float maxHealth, int lastHealth, int health, int absorption,
                                            boolean blinking, CallbackInfo ci) {
        // Cancelling at HEAD skips the whole heart row drawing for this call.
        if (GlobehudClient.heartsHidden()) {
            ci.cancel();
        }
    }

    // Moves the armor row down by the height the hidden heart rows would have taken.
    @ModifyVariable(at = @At("HEAD"), method = "renderArmor", argsOnly = true, ordinal = 0)
    private static int globehud$shiftArmorDown(int heartsBaseY, class_332 context, class_1657 player,
                                               int index, int lines, int rowHeight, int left) {
        // The armor position depends on the same heartsHidden check as the health bar, so the two
        // stay consistent.
        if (GlobehudClient.heartsHidden()) {
            return heartsBaseY + (lines - 1) * rowHeight + 10;
        }
        return heartsBaseY;
    }
}
