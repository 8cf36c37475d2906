package fr.zalvilio.minecrafter.sit;

import fr.zalvilio.minecrafter.registry.MinecrafterEntityTypes;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntitySpawnReason;

/**
 * Seats the player who asks, on a seat entity added at the player's position.
 */
public final class SitManager {
    private SitManager() {
    }

    public static void register() {
        PayloadTypeRegistry.serverboundPlay().register(SitPayload.ID, SitPayload.CODEC);
        ServerPlayNetworking.registerGlobalReceiver(SitPayload.ID, (payload, context) -> sit(context.player()));
    }

    private static void sit(ServerPlayer player) {
        // The client checked this already, but its view may be stale by the time the request
        // arrives.
        if (player.isPassenger() || !player.onGround()) {
            return;
        }

        MinecrafterSeatEntity seat = MinecrafterEntityTypes.SEAT.create(player.level(), EntitySpawnReason.TRIGGERED);
        seat.setPos(player.getX(), player.getY(), player.getZ());
        player.level().addFreshEntity(seat);
        player.startRiding(seat);
    }
}
