/*
 * Cancels the game's crosshair rendering at its start whenever the miner client asks, so none of
 * the crosshair is drawn for that frame.
 */
package fr.ixrerix.miner.mixin;

import fr.ixrerix.miner.client.MinerClientMod;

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
    private void miner$hideCrosshairForCount(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker, CallbackInfo ci) {
        // Checked on each call, so the crosshair returns on the first frame this answers false.
        if (MinerClientMod.shouldReplaceCrosshair()) {
            ci.cancel();
        }
    }
}
