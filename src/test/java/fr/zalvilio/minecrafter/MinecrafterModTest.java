/*
 * Checks that loading the mod runs both entry points and applies the view module's mixins. After
 * Game.fresh(), it reads the stub registries: three payload types must have server receivers, four
 * named key mappings must exist and the seat entity type must have a renderer. It then presses the
 * view key and scrolls one notch across ticks. It expects the swing report to end with zero wheel
 * left to the game and the field of view to read 15.0.
 */
package fr.zalvilio.minecrafter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.ixrerix.builder.BuilderControlPayload;
import fr.ixrerix.miner.MinerMiningPayload;
import fr.zalvilio.minecrafter.registry.MinecrafterEntityTypes;
import fr.zalvilio.minecrafter.sit.SitPayload;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.KeyMapping;

import org.junit.jupiter.api.Test;

class MinecrafterModTest {
    @Test
    void loaderRunsBothEntryPointsAndAppliesTheViewMixins() {
        Game.fresh();

        // The main entry point registered every module's server receiver.
        assertTrue(ServerPlayNetworking.canReceive(SitPayload.ID));
        assertTrue(ServerPlayNetworking.canReceive(BuilderControlPayload.ID));
        assertTrue(ServerPlayNetworking.canReceive(MinerMiningPayload.ID));
        // The client entry point registered every module's keys and the seat's renderer.
        assertTrue(KeyMapping.ALL.keySet().containsAll(java.util.List.of("key.builder.build_mode", "key.miner.vein_mode", "key.view.activate", "key.previewer.toggle")));
        assertTrue(EntityRendererRegistry.PROVIDERS.containsKey(MinecrafterEntityTypes.SEAT));

        // Camera.calculateFov and MouseHandler.onScroll answer through the view's mixins.
        Game.run("press key.view.activate", "tick", "scroll 1", "tick");
        assertTrue(Game.look("swings").endsWith("wheel left to the game: 0"));
        assertEquals("15.0", Game.look("fov"));
    }
}
