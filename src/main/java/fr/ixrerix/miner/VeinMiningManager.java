/*
 * Keeps at most one active mining session per player and connects it to the server. Incoming
 * packets start, replace or cancel a session. Every server tick advances all stored sessions, and
 * a disconnect stops the player's session and clears its cracks. Creative-mode requests break
 * their group at once and are never stored.
 */
package fr.ixrerix.miner;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;

public final class VeinMiningManager {
    /**
     * Keyed by player UUID, so a new request from the same player replaces their previous session.
     */
    private static final Map<UUID, GroupMiningSession> SESSIONS = new HashMap<>();

    private VeinMiningManager() {
    }

    public static void register() {
        PayloadTypeRegistry.serverboundPlay().register(MinerMiningPayload.ID, MinerMiningPayload.CODEC);
        ServerPlayNetworking.registerGlobalReceiver(MinerMiningPayload.ID, (payload, context) -> {
            if (payload.active()) {
                startOrUpdateSession(context.player(), payload.origin(), payload.power());
            } else {
                stopSession(context.player().getUUID());
            }
        });
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> stopSession(handler.player.getUUID()));
        ServerTickEvents.END_SERVER_TICK.register(server -> tickSessions());
    }

    private static void startOrUpdateSession(ServerPlayer player, BlockPos origin, int veinPower) {
        GroupMiningSession currentSession = SESSIONS.get(player.getUUID());
        // Repeated packets for the same block and power keep the existing session, so its progress
        // is not reset.
        if (currentSession != null && currentSession.matches(origin, veinPower)) {
            return;
        }

        // The old session is removed and its cracks cleared before the new one is built, even if
        // creating the new one then fails.
        stopSession(player.getUUID());

        GroupMiningSession nextSession = GroupMiningSession.create(player, origin, veinPower);
        if (nextSession == null) {
            return;
        }

        if (player.isCreative()) {
            nextSession.breakInstantly();
        } else {
            SESSIONS.put(player.getUUID(), nextSession);
        }
    }

    private static void tickSessions() {
        Iterator<Map.Entry<UUID, GroupMiningSession>> iterator = SESSIONS.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, GroupMiningSession> entry = iterator.next();
            // Removal goes through the iterator because removing from the map during this loop
            // would throw.
            if (!entry.getValue().tick()) {
                iterator.remove();
            }
        }
    }

    private static void stopSession(UUID playerId) {
        GroupMiningSession session = SESSIONS.remove(playerId);
        if (session != null) {
            session.stop();
        }
    }
}
