/*
 * Offers each scroll to the builder client first and drops the game's own handling only when the
 * client reports the scroll used.
 */
package fr.ixrerix.builder.mixin;

import fr.ixrerix.builder.client.BuilderClientMod;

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
    private void builder$consumeScrollWhileHeld(long window, double horizontal, double vertical, CallbackInfo ci) {
        // The window handle is not passed on; only the two axis amounts are.
        if (BuilderClientMod.onMouseScroll(horizontal, vertical)) {
            ci.cancel();
        }
    }
}
