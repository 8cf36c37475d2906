/*
 * Turns a double tap of the sneak key into a sit request to the server. The tick handler drains
 * queued sneak clicks into handleSneakTap, which compares each tap's tick with the last unmatched
 * one and marks a request as pending when two fall close enough together. Once sneak is released,
 * sendSitRequest checks the player's state and sends SitPayload. The tap state is cleared whenever
 * there is no player or level, a screen is open, or the player is riding something.
 */
package fr.zalvilio.minecrafter.client.sit;

import fr.zalvilio.minecrafter.registry.MinecrafterEntityTypes;
import fr.zalvilio.minecrafter.sit.SitPayload;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.NoopRenderer;

public final class SitClient {
    /**
     * Taps at ticks 100 and 108 differ by 8 and count as a double tap, while 100 and 109 do not.
     */
    private static final int DOUBLE_SNEAK_WINDOW_TICKS = 8;
    // Far enough in the past that subtracting it from a tick count cannot overflow
    private static final int NO_SNEAK_TAP_TICK = -1073741824;
    private static int lastSneakTapTick = NO_SNEAK_TAP_TICK;
    private static boolean pendingSitRequest;

    private SitClient() {
    }

    public static void register() {
        // Seats use NoopRenderer, so nothing is drawn for them.
        EntityRendererRegistry.register(MinecrafterEntityTypes.SEAT, NoopRenderer::new);
        ClientTickEvents.END_CLIENT_TICK.register(SitClient::onEndClientTick);
    }

    private static void onEndClientTick(Minecraft client) {
        if (client.player == null || client.level == null || client.screen != null) {
            resetTapState();
            return;
        }

        // The loop drains every queued press, so two clicks within one tick differ by 0 ticks and
        // also count.
        while (client.options.keyShift.consumeClick()) {
            handleSneakTap(client);
        }

        // Sending waits for the key to be released, so the request follows the second tap's
        // key-up.
        if (pendingSitRequest && !client.options.keyShift.isDown()) {
            sendSitRequest(client);
        }
    }

    private static void handleSneakTap(Minecraft client) {
        if (client.player.isPassenger()) {
            resetTapState();
            return;
        }

        int tick = client.player.tickCount;
        if (tick - lastSneakTapTick <= DOUBLE_SNEAK_WINDOW_TICKS) {
            pendingSitRequest = true;
            // Resetting after a pair means a third quick tap starts a new pair instead of firing
            // again.
            lastSneakTapTick = NO_SNEAK_TAP_TICK;
        } else {
            lastSneakTapTick = tick;
        }
    }

    private static void sendSitRequest(Minecraft client) {
        // The flag is cleared before the checks, so a request that fails them is dropped rather
        // than retried on later ticks.
        pendingSitRequest = false;
        if (client.player == null
                || client.player.isPassenger()
                || !client.player.onGround()
                || isMovementKeyDown(client)
                || !ClientPlayNetworking.canSend(SitPayload.ID)) {
            return;
        }

        ClientPlayNetworking.send(new SitPayload());
    }

    private static boolean isMovementKeyDown(Minecraft client) {
        return client.options.keyUp.isDown()
                || client.options.keyDown.isDown()
                || client.options.keyLeft.isDown()
                || client.options.keyRight.isDown()
                || client.options.keyJump.isDown()
                || client.options.keySprint.isDown();
    }

    private static void resetTapState() {
        lastSneakTapTick = NO_SNEAK_TAP_TICK;
        pendingSitRequest = false;
    }
}
