package fr.ixrerix.builder.mixin;

import fr.ixrerix.builder.client.BuilderClientMod;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Minecraft.class)
abstract class MinecraftMixin {
    /**
     * While a build runs, the game's own single use would place one more block, so it is skipped.
     */
    @Inject(
            method = "startUseItem",
            at = @At("HEAD"),
            cancellable = true
    )
    private void builder$cancelUseWhileBuilding(CallbackInfo ci) {
        if (BuilderClientMod.shouldCancelVanillaUse((Minecraft) (Object) this)) {
            ci.cancel();
        }
    }
}
