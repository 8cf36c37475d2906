/*
 * Keeps at most one building session per player on the server. Control messages start, replace or
 * stop a session. Creative players get their selection built at once and nothing is stored; other
 * players' sessions are stored and advanced at the end of every server tick. A session is removed
 * on a stop message, on disconnect, or when its tick returns false.
 */
package fr.ixrerix.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public final class BuilderPlacementManager {
    private static final Map<UUID, GroupBuildingSession> SESSIONS = new HashMap<>();

    private BuilderPlacementManager() {
    }

    public static void register() {
        PayloadTypeRegistry.serverboundPlay().register(BuilderControlPayload.ID, BuilderControlPayload.CODEC);

        ServerPlayNetworking.registerGlobalReceiver(BuilderControlPayload.ID, (payload, context) -> {
            if (payload.active()) {
                startOrUpdateSession(context.player(), payload.origin(), payload.face(), payload.hitOffset(), payload.power());
            } else {
                stopSession(context.player().getUUID());
            }
        });

        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> stopSession(handler.player.getUUID()));
        ServerTickEvents.END_SERVER_TICK.register(server -> tickSessions());
    }

    private static void startOrUpdateSession(ServerPlayer player, BlockPos origin, Direction face, Vec3 hitOffset, int buildPower) {
        // The origin must be within interaction reach plus a margin of 1.0, and the offset must
        // lie inside the block's box; otherwise any running session is ended.
        if (!player.canInteractWithBlock(origin, 1.0) || !isWithinBlock(hitOffset)) {
            stopSession(player.getUUID());
            return;
        }

        GroupBuildingSession currentSession = SESSIONS.get(player.getUUID());
        // The same origin, face and clamped power keep the running session and its progress.
        // hitOffset is not compared, so a change in the offset alone does not restart it.
        if (currentSession != null && currentSession.matches(origin, face, buildPower)) {
            return;
        }

        // Any previous session ends before a replacement is created.
        stopSession(player.getUUID());

        GroupBuildingSession nextSession = GroupBuildingSession.create(player, origin, face, hitOffset, buildPower);
        // Null means nothing is placeable. The old session has already been stopped, so the player
        // is left with none.
        if (nextSession == null) {
            return;
        }

        if (player.isCreative()) {
            nextSession.buildInstantly();
            return;
        }

        SESSIONS.put(player.getUUID(), nextSession);
    }

    private static boolean isWithinBlock(Vec3 hitOffset) {
        // Each axis must fall within about 0..1 with a tiny tolerance: 1.0 passes because |0.5| <
        // 0.5000001, while 1.01 fails.
        double limit = 0.5000001;
        return Math.abs(hitOffset.x - 0.5) < limit
                && Math.abs(hitOffset.y - 0.5) < limit
                && Math.abs(hitOffset.z - 0.5) < limit;
    }

    private static void tickSessions() {
        Iterator<Map.Entry<UUID, GroupBuildingSession>> iterator = SESSIONS.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, GroupBuildingSession> entry = iterator.next();
            // Finished sessions are removed through the iterator, so the map is not changed behind
            // the loop.
            if (!entry.getValue().tick()) {
                iterator.remove();
            }
        }
    }

    private static void stopSession(UUID playerId) {
        GroupBuildingSession session = SESSIONS.remove(playerId);
        if (session != null) {
            session.stop();
        }
    }
}
