/*
 * Client side of vein mining: while the vein-mode key (M by default) is held, each end-of-tick
 * recomputes the blocks VeinSelection collects from the block under the crosshair, hands them to
 * MinerPreviewRenderer for outlining, and the HUD draws their count at screen centre. An attack in
 * that state is intercepted and turned into a start packet carrying origin and vein power. The
 * tick handler then keeps swinging and playing hit sounds, and sends a stop packet once the key is
 * released, the target moves or the preview empties. Scrolling with the key held steps the power
 * within MinerConfig's clamp and resends it for an active mine. All state is static and shared
 * between these callbacks, with activeMiningOrigin null meaning no mining is in progress.
 */
package fr.ixrerix.miner.client;

import com.mojang.blaze3d.platform.InputConstants;

import fr.ixrerix.miner.MinerConfig;
import fr.ixrerix.miner.MinerMiningPayload;
import fr.ixrerix.miner.MinerMod;
import fr.ixrerix.miner.VeinSelection;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.event.client.player.ClientPreAttackCallback;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

public final class MinerClientMod implements ClientModInitializer {
    /**
     * The counter fires on every fourth tick after a reset, e.g. after ticks 1, 2, 3 and 4 it
     * swings and returns to 0.
     */
    private static final int SWING_INTERVAL_TICKS = 4;
    private static final float HIT_SOUND_VOLUME = 0.7F;
    /**
     * Scales the block's own hit-sound pitch, so a block pitch of 1.0 plays at 0.6.
     */
    private static final float HIT_SOUND_PITCH_MULTIPLIER = 0.6F;

    private static KeyMapping veinModeKey;
    /**
     * Block the server was last told to start mining; null when nothing is active, which
     * stopMining and the tick checks rely on.
     */
    private static BlockPos activeMiningOrigin;
    /**
     * Power chosen by scrolling; it may differ from activeMiningPower until a start packet carries
     * the new value.
     */
    private static int currentVeinPower = MinerConfig.DEFAULT_VEIN_POWER;
    /**
     * Power sent in the last start packet for the active origin, compared with currentVeinPower to
     * decide whether a resend is needed.
     */
    private static int activeMiningPower = MinerConfig.DEFAULT_VEIN_POWER;
    /**
     * Blocks outlined and counted this tick; kept non-null, with an empty list meaning nothing is
     * shown.
     */
    private static List<BlockPos> previewSelection = List.of();
    /**
     * Ticks since the last swing; reset whenever a swing happens or mining starts or stops.
     */
    private static int miningAnimationTicks;

    @Override
    public void onInitializeClient() {
        veinModeKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.miner.vein_mode",
                InputConstants.Type.KEYSYM,
                InputConstants.KEY_M,
                MinerClientKeys.MINER_CATEGORY));

        // Renders nothing unless the key is held and the preview is non-empty, via
        // crosshairReplacementText returning null.
        HudElementRegistry.addLast(MinerMod.id("selection_count"), MinerClientMod::renderSelectionCount);

        ClientPreAttackCallback.EVENT.register(MinerClientMod::onClientPreAttack);

        ClientTickEvents.END_CLIENT_TICK.register(MinerClientMod::onEndClientTick);
    }

    /**
     * Leaving the world stops any active mining, with the stop packet sent only while a connection
     * remains, and clears the preview.
     */
    private static void onEndClientTick(Minecraft client) {
        if (client.level == null || client.player == null) {
            stopMining(client);
            previewSelection = List.of();
            return;
        }

        // The preview is refreshed before the mining checks so the empty-selection test below sees
        // this tick's blocks, e.g. once the whole vein is gone.
        updatePreviewSelection(client);
        MinerPreviewRenderer.collect(client, previewSelection);

        if (activeMiningOrigin != null && previewSelection.isEmpty()) {
            stopMining(client);
            return;
        }

        // Releasing the key or aiming at another block ends mining; a new origin can only be
        // started from the attack callback.
        if (activeMiningOrigin != null && !shouldContinueMining(client)) {
            stopMining(client);
            return;
        }

        if (activeMiningOrigin != null) {
            miningAnimationTicks++;
            if (miningAnimationTicks >= SWING_INTERVAL_TICKS) {
                playMiningHitSound(client, activeMiningOrigin);
                client.player.swing(InteractionHand.MAIN_HAND);
                miningAnimationTicks = 0;
            }
        }
    }

    /**
     * Returning true cancels the vanilla attack so only the vein request is sent; false lets the
     * ordinary attack proceed.
     */
    private static boolean onClientPreAttack(Minecraft client, LocalPlayer player, int clickCount) {
        if (!veinModeKey.isDown()
                || client.level == null
                || !(client.hitResult instanceof BlockHitResult blockHit)
                || blockHit.getType() == HitResult.Type.MISS) {
            return false;
        }

        BlockPos origin = blockHit.getBlockPos();
        BlockState originState = client.level.getBlockState(origin);
        List<BlockPos> selection = VeinSelection.collectPreview(
                client.level,
                origin,
                originState,
                currentVeinPower);

        // A block VeinSelection yields nothing for falls back to a normal attack.
        if (selection.isEmpty()) {
            return false;
        }

        previewSelection = selection;

        // With activeMiningOrigin null, equals is false, so the first click always counts as a new
        // origin.
        boolean originChanged = !origin.equals(activeMiningOrigin);
        boolean powerChanged = currentVeinPower != activeMiningPower;

        if (originChanged) {
            // The stop for the previous origin goes out before the start for the new one.
            stopMining(client);
            sendMiningPacket(client, true, origin);
            activeMiningOrigin = origin;
            activeMiningPower = currentVeinPower;
        } else if (powerChanged) {
            sendMiningPacket(client, true, origin);
            activeMiningPower = currentVeinPower;
        }

        // A clickCount of 0 (no new press this tick) leaves swing and sound to the tick cadence
        // unless the origin or power just changed.
        if (clickCount > 0 || originChanged || powerChanged) {
            playMiningHitSound(client, origin);
            player.swing(InteractionHand.MAIN_HAND);
            miningAnimationTicks = 0;
        }

        return true;
    }

    /**
     * Recomputes the preview at the current power, or empties it when the key is up or no block is
     * hit; it reads client.level, so callers need a loaded level.
     */
    private static void updatePreviewSelection(Minecraft client) {
        if (!veinModeKey.isDown() || !(client.hitResult instanceof BlockHitResult blockHit) || blockHit.getType() == HitResult.Type.MISS) {
            previewSelection = List.of();
            return;
        }

        BlockPos origin = blockHit.getBlockPos();
        BlockState originState = client.level.getBlockState(origin);
        previewSelection = VeinSelection.collectPreview(client.level, origin, originState, currentVeinPower);
    }

    /**
     * True only while the key is held and the crosshair stays on the exact block mining started
     * from.
     */
    private static boolean shouldContinueMining(Minecraft client) {
        return veinModeKey.isDown()
                && client.hitResult instanceof BlockHitResult blockHit
                && blockHit.getType() != HitResult.Type.MISS
                && activeMiningOrigin != null
                && activeMiningOrigin.equals(blockHit.getBlockPos());
    }

    /**
     * A no-op when nothing is active, so it can be called every tick; syncing activeMiningPower to
     * currentVeinPower makes the next start see no power change.
     */
    private static void stopMining(Minecraft client) {
        if (activeMiningOrigin == null) {
            return;
        }

        sendMiningPacket(client, false, activeMiningOrigin);
        activeMiningOrigin = null;
        activeMiningPower = currentVeinPower;
        miningAnimationTicks = 0;
    }

    /**
     * Returns true when the scroll is consumed; e.g. power 3 scrolled up becomes
     * clampVeinPower(4), and if that still equals 3 only the message is shown.
     */
    public static boolean onMouseScroll(double horizontalAmount, double verticalAmount) {
        Minecraft client = Minecraft.getInstance();
        if (client.player == null || client.screen != null || veinModeKey == null || !veinModeKey.isDown()) {
            return false;
        }

        int direction = scrollDirection(horizontalAmount, verticalAmount);
        if (direction == 0) {
            return false;
        }

        int nextPower = MinerConfig.clampVeinPower(currentVeinPower + direction);
        if (nextPower == currentVeinPower) {
            showVeinPowerMessage(client);
            return true;
        }

        currentVeinPower = nextPower;
        showVeinPowerMessage(client);
        updatePreviewSelection(client);

        // An active mine is restarted at the new power at once instead of waiting for the next
        // attack callback.
        if (activeMiningOrigin != null) {
            sendMiningPacket(client, true, activeMiningOrigin);
            activeMiningPower = currentVeinPower;
            miningAnimationTicks = 0;
        }

        return true;
    }

    /**
     * The null check covers calls made before onInitializeClient has registered the key.
     */
    public static boolean shouldReplaceCrosshair() {
        return veinModeKey != null && veinModeKey.isDown() && !previewSelection.isEmpty();
    }

    /**
     * Gives the selection size as text, e.g. "12" for twelve blocks, or null when nothing should
     * be drawn.
     */
    public static Component crosshairReplacementText() {
        if (!shouldReplaceCrosshair()) {
            return null;
        }

        return Component.literal(Integer.toString(previewSelection.size()));
    }

    /**
     * Each packet carries currentVeinPower, which is why callers set activeMiningPower to it after
     * sending.
     */
    private static void sendMiningPacket(Minecraft client, boolean active, BlockPos origin) {
        if (client.getConnection() != null) {
            ClientPlayNetworking.send(new MinerMiningPayload(active, origin, currentVeinPower));
        }
    }

    /**
     * Plays only on this client, using the targeted block's own hit sound; air, e.g. an origin
     * already broken, plays nothing.
     */
    private static void playMiningHitSound(Minecraft client, BlockPos pos) {
        if (client.level == null) {
            return;
        }

        BlockState state = client.level.getBlockState(pos);
        if (state.isAir()) {
            return;
        }

        SoundType soundType = state.getSoundType();
        client.level.playLocalSound(pos, soundType.getHitSound(), SoundSource.PLAYERS,
                HIT_SOUND_VOLUME,
                soundType.getPitch() * HIT_SOUND_PITCH_MULTIPLIER,
                false);
    }

    // Vertical scrolling takes precedence over horizontal scrolling.
    private static int scrollDirection(double horizontalAmount, double verticalAmount) {
        if (verticalAmount > 0) {
            return 1;
        }
        if (verticalAmount < 0) {
            return -1;
        }
        if (horizontalAmount > 0) {
            return 1;
        }
        if (horizontalAmount < 0) {
            return -1;
        }
        return 0;
    }

    private static void showVeinPowerMessage(Minecraft client) {
        // Also shown when the power is at its limit, so the player sees the unchanged value.
        client.player.sendOverlayMessage(Component.translatable("message.miner.vein_power", currentVeinPower));
    }

    /**
     * Centres the count: with a GUI 427 wide and text 12 wide, x = (427 - 12) / 2 = 207 after
     * integer division.
     */
    private static void renderSelectionCount(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        Component selectionText = crosshairReplacementText();
        if (selectionText == null) {
            return;
        }

        Font font = Minecraft.getInstance().font;
        int x = (graphics.guiWidth() - font.width(selectionText)) / 2;
        int y = (graphics.guiHeight() - font.lineHeight) / 2;
        graphics.text(font, selectionText, x, y, 0xFFFFFFFF, true);
    }
}
