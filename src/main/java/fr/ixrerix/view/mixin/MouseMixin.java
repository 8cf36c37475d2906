/*
 * Runs at the start of MouseHandler.onScroll. When ViewClient.handleMouseScroll uses the vertical
 * delta for zoom, it cancels the call so the game's own scroll handling is skipped. The horizontal
 * delta is never looked at.
 */
package fr.ixrerix.view.mixin;

import fr.ixrerix.view.ViewClient;

import net.minecraft.client.MouseHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MouseHandler.class)
abstract class MouseMixin {
    @Inject(
            method = "onScroll",
            at = @At("HEAD"),
            cancellable = true
    )
    private void view$consumeScrollWhileHeld(long window, double horizontal, double vertical, CallbackInfo ci) {
        if (ViewClient.handleMouseScroll(vertical)) {
            ci.cancel();
        }
    }
}
