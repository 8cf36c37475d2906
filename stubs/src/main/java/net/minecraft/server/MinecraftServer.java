// Stand-in for Minecraft 26.1.2's integrated server: one level, one player, the payloads it receives and its tick.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.Entity;

public class MinecraftServer {
    public final ServerLevel level = new ServerLevel();
    public final ServerPlayer player = new ServerPlayer(level);
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(player);
    private final List<Map.Entry<CustomPacketPayload.Type<?>, RegistryFriendlyByteBuf>> received = new ArrayList<>();

    public MinecraftServer() { level.addFreshEntity(player); }
    public void receive(CustomPacketPayload.Type<?> type, RegistryFriendlyByteBuf buffer) { received.add(Map.entry(type, buffer)); }

    /**
     * Decodes queued payloads and fires the end-tick event before entities tick; in Minecraft,
     * END_SERVER_TICK fires after the levels have ticked.
     */
    public void tick() {
        for (Map.Entry<CustomPacketPayload.Type<?>, RegistryFriendlyByteBuf> packet : received) ServerPlayNetworking.receive(player, PayloadTypeRegistry.serverboundPlay().codec(packet.getKey()).decode(packet.getValue()));
        received.clear();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
        for (Entity entity : new ArrayList<>(level.entities)) entity.tick();
        level.entities.removeIf(Entity::isRemoved);
    }
}
