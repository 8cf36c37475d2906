/*
 * Gives each scroll to the miner client first; the game handles it as usual unless the client
 * reports it used, in which case the rest of onScroll is skipped.
 */
package fr.ixrerix.miner.mixin;

import fr.ixrerix.miner.client.MinerClientMod;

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
    private void miner$consumeScrollWhileHeld(long window, double horizontal, double vertical, CallbackInfo ci) {
        // Only the axis amounts are passed; the window is not.
        if (MinerClientMod.onMouseScroll(horizontal, vertical)) {
            ci.cancel();
        }
    }
}
