/*
 * Hooks every return of Camera.calculateFov and swaps its result for ViewClient.resolveFov, which
 * passes the game's value through unchanged unless the zoom key is active.
 */
package fr.ixrerix.view.mixin;

import fr.ixrerix.view.ViewClient;

import net.minecraft.client.Camera;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Camera.class)
abstract class CameraMixin {
    @Inject(
            method = "calculateFov",
            at = @At("RETURN"),
            cancellable = true
    )
    private void view$overrideHeldFov(float partialTicks, CallbackInfoReturnable<Float> cir) {
        cir.setReturnValue(ViewClient.resolveFov(cir.getReturnValue()));
    }
}
