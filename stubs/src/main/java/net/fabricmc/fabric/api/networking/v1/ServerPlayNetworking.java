// Stand-in for Fabric API's ServerPlayNetworking: the receiver of each payload type.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayNetworking {
    private static final Map<CustomPacketPayload.Type<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) { return RECEIVERS.putIfAbsent(type, handler) == null; }
    public static boolean canReceive(CustomPacketPayload.Type<?> type) { return RECEIVERS.containsKey(type); }
    @SuppressWarnings("unchecked") public static void receive(ServerPlayer player, CustomPacketPayload payload) { ((PlayPayloadHandler<CustomPacketPayload>) RECEIVERS.get(payload.type())).receive(payload, new Context(player)); }

    public interface PlayPayloadHandler<T extends CustomPacketPayload> { void receive(T payload, Context context); }
    /**
     * Holds only the player; Fabric's context also offers the server and a response sender.
     */
    public record Context(ServerPlayer player) {}
}
