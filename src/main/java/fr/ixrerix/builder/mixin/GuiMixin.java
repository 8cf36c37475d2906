/*
 * Cancels the game's crosshair rendering from its first instruction whenever the builder client
 * asks for it, so no part of the crosshair is drawn that frame.
 */
package fr.ixrerix.builder.mixin;

import fr.ixrerix.builder.client.BuilderClientMod;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Gui.class)
abstract class GuiMixin {
    /**
     * The selection count is drawn in the crosshair's place, so the crosshair is skipped.
     */
    @Inject(
            method = "renderCrosshair",
            at = @At("HEAD"),
            cancellable = true
    )
    private void builder$hideCrosshairForCount(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker, CallbackInfo ci) {
        // Asked again on every call, so the crosshair comes back on the first frame this returns
        // false.
        if (BuilderClientMod.shouldReplaceCrosshair()) {
            ci.cancel();
        }
    }
}
