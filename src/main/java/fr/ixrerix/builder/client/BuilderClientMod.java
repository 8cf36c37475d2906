/*
 * Runs client-side build mode: while the build key is held over a block, it previews the blocks
 * that would be affected, and while the use key is also held it tells the server to build there
 * and keeps swinging the arm. Each end-of-tick pass resolves the crosshair target and freezes it
 * once use is pressed. It then computes the preview, hands it to BuilderPreviewRenderer, and sends
 * start or stop BuilderControlPayload messages as the target, power or key state changes.
 * Scrolling changes the build power, the selection size is drawn at screen centre, and vanilla
 * block use is blocked while a selection exists. All state is static and cleared on disconnect or
 * when no world is loaded.
 */
package fr.ixrerix.builder.client;

import com.mojang.blaze3d.platform.InputConstants;

import fr.ixrerix.builder.BuildSelection;
import fr.ixrerix.builder.BuilderConfig;
import fr.ixrerix.builder.BuilderControlPayload;
import fr.ixrerix.builder.BuilderMod;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class BuilderClientMod implements ClientModInitializer {
    /**
     * Ticks between repeated arm swings while a build continues; the counter resets at each swing,
     * so the arm swings every fourth tick.
     */
    private static final int SWING_INTERVAL_TICKS = 4;
    private static final Vec3 ZERO_OFFSET = new Vec3(0.0, 0.0, 0.0);
    private static KeyMapping buildModeKey;
    /**
     * The active origin, face and hit offset record what the server was last told to build; a null
     * activeOrigin means no build is running, which the tick loop and stopBuilding both test.
     */
    private static BlockPos activeOrigin;
    private static Direction activeFace;
    private static Vec3 activeHitOffset = ZERO_OFFSET;
    /**
     * Target frozen while build mode and the use key are both held, so moving the crosshair does
     * not shift a running build; null otherwise.
     */
    private static BuildTarget lockedTarget;
    /**
     * Power chosen by scrolling, kept across resetClientState; activeBuildPower is the value sent
     * with the last start packet, so a mismatch makes the tick loop send a new start.
     */
    private static int currentBuildPower = BuilderConfig.DEFAULT_BUILD_POWER;
    private static int activeBuildPower = BuilderConfig.DEFAULT_BUILD_POWER;
    /**
     * Positions previewed for the current target, recomputed every tick; an empty list means
     * nothing to show or build.
     */
    private static List<BlockPos> previewSelection = List.of();
    private static int buildAnimationTicks;

    @Override
    public void onInitializeClient() {
        buildModeKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.builder.build_mode",
                InputConstants.Type.KEYSYM,
                InputConstants.KEY_B,
                BuilderClientKeys.BUILDER_CATEGORY
        ));
        // Draws the selection count at screen centre through renderSelectionCount.
        HudElementRegistry.addLast(BuilderMod.id("selection_count"), BuilderClientMod::renderSelectionCount);

        ClientTickEvents.END_CLIENT_TICK.register(BuilderClientMod::onEndClientTick);
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> resetClientState());
        // Only client-side calls are handled; a FAIL from onClientUseBlock ends further handling
        // of that use.
        UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> world.isClientSide()
                ? onClientUseBlock(Minecraft.getInstance(), hand, hitResult)
                : InteractionResult.PASS);
    }

    private static void onEndClientTick(Minecraft client) {
        // With no world or player loaded, all build and preview state is cleared.
        if (client.level == null || client.player == null) {
            resetClientState();
            return;
        }

        BuildTarget liveTarget = resolveCurrentTarget(client);
        // The lock is updated before activeTarget reads it, so the first tick of a press already
        // uses the frozen target.
        updateLockedTarget(client, liveTarget);
        BuildTarget target = activeTarget(liveTarget);
        updatePreviewSelection(client, target);
        // The preview is handed over every tick because the renderer collects gizmos per tick.
        BuilderPreviewRenderer.collect(client, previewSelection);
        // A running build stops when the target is gone, the selection is empty, or
        // shouldContinueBuilding fails, for example because a key was released or a screen opened.
        if (activeOrigin != null && (target == null || previewSelection.isEmpty() || !shouldContinueBuilding(client, target))) {
            stopBuilding(client);
            return;
        }

        // Without the use key held nothing is started, and the preview alone stays visible.
        if (target == null || previewSelection.isEmpty() || !client.options.keyUse.isDown()) {
            return;
        }

        // A changed origin or face was already stopped above and starts fresh on the next tick, so
        // this mostly fires on a build's first tick or after a power change; for example,
        // scrolling from power 3 to 4 mid-build resends start with 4.
        boolean targetChanged = activeOrigin == null
                || !target.origin().equals(activeOrigin)
                || target.face() != activeFace
                || currentBuildPower != activeBuildPower;
        if (targetChanged) {
            sendBuildPacket(client, true, target);
            activeOrigin = target.origin();
            activeFace = target.face();
            activeHitOffset = target.hitOffset();
            activeBuildPower = currentBuildPower;
            buildAnimationTicks = 0;
            client.player.swing(InteractionHand.MAIN_HAND);
            return;
        }

        // Counter goes 1, 2, 3, 4 after a start; at 4 it swings and resets, giving one swing per
        // four ticks.
        buildAnimationTicks++;
        if (buildAnimationTicks >= SWING_INTERVAL_TICKS) {
            client.player.swing(InteractionHand.MAIN_HAND);
            buildAnimationTicks = 0;
        }
    }

    /**
     * Rebuilds the preview from the crosshair outside the tick loop, so a scroll updates the
     * preview and count immediately.
     */
    private static void updatePreviewSelection(Minecraft client) {
        updatePreviewSelection(client, activeTarget(resolveCurrentTarget(client)));
    }

    private static void updatePreviewSelection(Minecraft client, BuildTarget target) {
        previewSelection = selectionForTarget(client, target);
    }

    private static void updateLockedTarget(Minecraft client, BuildTarget liveTarget) {
        // Releasing either key or opening a screen drops the lock, because isBuildModeActive also
        // requires that no screen is open.
        if (!isBuildModeActive(client) || !client.options.keyUse.isDown()) {
            lockedTarget = null;
            return;
        }

        // Only the first non-null target seen while both keys are held is kept; if use was pressed
        // over empty space, the lock is taken on the first later tick that hits a block.
        if (lockedTarget == null && liveTarget != null) {
            lockedTarget = liveTarget;
        }
    }

    private static BuildTarget activeTarget(BuildTarget liveTarget) {
        return lockedTarget != null ? lockedTarget : liveTarget;
    }

    private static List<BlockPos> selectionForTarget(Minecraft client, BuildTarget target) {
        if (target == null) {
            return List.of();
        }

        // Uses currentBuildPower, not the power last sent.
        return BuildSelection.collectPreview(client.player, client.level, target.origin(), target.face(), target.hitOffset(), currentBuildPower);
    }

    /**
     * Conditions for continuing the build already sent; power is not among them, because a power
     * change is handled by the restart in the tick loop.
     */
    private static boolean shouldContinueBuilding(Minecraft client, BuildTarget target) {
        return buildModeKey != null
                && buildModeKey.isDown()
                && client.screen == null
                && client.options.keyUse.isDown()
                && activeOrigin != null
                && activeOrigin.equals(target.origin())
                && activeFace == target.face()
                && BuildSelection.canUseBuilderItem(client.player);
    }

    /**
     * Returns early when no build is running, so it can be called freely; without a connection the
     * stop packet is skipped, but local state is still cleared.
     */
    private static void stopBuilding(Minecraft client) {
        if (activeOrigin == null || activeFace == null) {
            return;
        }

        if (client.getConnection() != null) {
            ClientPlayNetworking.send(new BuilderControlPayload(false, activeOrigin, activeFace, activeHitOffset, currentBuildPower));
        }
        activeOrigin = null;
        activeFace = null;
        activeHitOffset = ZERO_OFFSET;
        activeBuildPower = currentBuildPower;
        buildAnimationTicks = 0;
    }

    /**
     * Returns true whenever build mode takes the scroll, including at the power limit, where only
     * the message is shown again; returns false when the build key is up, a screen is open or
     * there is no player.
     */
    public static boolean onMouseScroll(double horizontalAmount, double verticalAmount) {
        Minecraft client = Minecraft.getInstance();
        if (client.player == null || client.screen != null || buildModeKey == null || !buildModeKey.isDown()) {
            return false;
        }

        int direction = scrollDirection(horizontalAmount, verticalAmount);
        if (direction == 0) {
            return false;
        }

        // Direction -1 subtracts one step and +1 adds one; clampBuildPower keeps the result in
        // range, so at a limit nextPower equals currentBuildPower.
        int nextPower = BuilderConfig.clampBuildPower(currentBuildPower + direction * BuilderConfig.BUILD_POWER_SCROLL_STEP);
        if (nextPower == currentBuildPower) {
            showBuildPowerMessage(client);
            return true;
        }

        currentBuildPower = nextPower;
        showBuildPowerMessage(client);
        updatePreviewSelection(client);
        return true;
    }

    public static boolean shouldReplaceCrosshair() {
        return buildModeKey != null
                && buildModeKey.isDown()
                && !previewSelection.isEmpty();
    }

    /**
     * Returns null when the crosshair should stay; otherwise the block count, for example "27" for
     * a 3x3x3 selection.
     */
    public static Component crosshairReplacementText() {
        if (!shouldReplaceCrosshair()) {
            return null;
        }

        return Component.literal(Integer.toString(previewSelection.size()));
    }

    /**
     * A locked target suppresses vanilla use even if its selection is now empty, so an ongoing
     * build is not interrupted by normal use.
     */
    public static boolean shouldCancelVanillaUse(Minecraft client) {
        if (client.player == null || client.level == null) {
            return false;
        }

        if (!isBuildModeActive(client) || !BuildSelection.canUseBuilderItem(client.player)) {
            return false;
        }

        BuildTarget target = activeTarget(resolveCurrentTarget(client));
        return target != null && (lockedTarget != null || !selectionForTarget(client, target).isEmpty());
    }

    private static void sendBuildPacket(Minecraft client, boolean active, BuildTarget target) {
        if (client.getConnection() != null) {
            ClientPlayNetworking.send(new BuilderControlPayload(active, target.origin(), target.face(), target.hitOffset(), currentBuildPower));
        }
    }

    /**
     * Vertical scroll takes precedence: (0.0, -1.0) gives -1, (2.0, 0.0) gives 1, and only zero on
     * both axes gives 0.
     */
    private static int scrollDirection(double horizontalAmount, double verticalAmount) {
        if (verticalAmount > 0.0) {
            return 1;
        }
        if (verticalAmount < 0.0) {
            return -1;
        }
        if (horizontalAmount > 0.0) {
            return 1;
        }
        if (horizontalAmount < 0.0) {
            return -1;
        }
        return 0;
    }

    private static void showBuildPowerMessage(Minecraft client) {
        // Shows the power and the diameter BuilderConfig derives from it in the overlay message
        // area.
        client.player.sendOverlayMessage(Component.translatable(
                "message.builder.build_power",
                currentBuildPower,
                BuilderConfig.buildDiameter(currentBuildPower)
        ));
    }

    private static void renderSelectionCount(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        Component selectionText = crosshairReplacementText();
        if (selectionText == null) {
            return;
        }

        Minecraft client = Minecraft.getInstance();
        Font font = client.font;
        // Centres the text; for example, a 320-wide GUI and 12-pixel-wide text give x = 154.
        int x = (graphics.guiWidth() - font.width(selectionText)) / 2;
        int y = (graphics.guiHeight() - font.lineHeight) / 2;
        // Colour -1 is packed ARGB opaque white, and true adds a text shadow.
        graphics.text(font, selectionText, x, y, -1, true);
    }

    /**
     * Tests the clicked block rather than the crosshair or lock, and returns FAIL only when that
     * block yields a selection, so vanilla use does not run alongside the build; the off hand
     * always passes.
     */
    private static InteractionResult onClientUseBlock(Minecraft client, InteractionHand hand, BlockHitResult hitResult) {
        if (client.player == null || client.level == null || hand != InteractionHand.MAIN_HAND) {
            return InteractionResult.PASS;
        }

        if (!isBuildModeActive(client) || !BuildSelection.canUseBuilderItem(client.player)) {
            return InteractionResult.PASS;
        }

        List<BlockPos> selection = selectionForTarget(client, buildTarget(hitResult));
        return selection.isEmpty() ? InteractionResult.PASS : InteractionResult.FAIL;
    }

    /**
     * Returns null unless build mode is active, the crosshair is on a block, and the player can
     * use the builder item.
     */
    private static BuildTarget resolveCurrentTarget(Minecraft client) {
        if (!isBuildModeActive(client) || client.player == null || client.level == null) {
            return null;
        }

        if (!(client.hitResult instanceof BlockHitResult blockHitResult) || blockHitResult.getType() == HitResult.Type.MISS) {
            return null;
        }

        if (!BuildSelection.canUseBuilderItem(client.player)) {
            return null;
        }

        return buildTarget(blockHitResult);
    }

    private static BuildTarget buildTarget(BlockHitResult blockHitResult) {
        // The immutable position keeps equals checks against activeOrigin stable across ticks.
        return new BuildTarget(blockHitResult.getBlockPos().immutable(), blockHitResult.getDirection(), BuildSelection.localHitOffset(blockHitResult));
    }

    private static boolean isBuildModeActive(Minecraft client) {
        return buildModeKey != null && buildModeKey.isDown() && client.screen == null;
    }

    /**
     * Keeps currentBuildPower so the chosen power carries over; it sends no stop packet because it
     * runs on disconnect or when no world is loaded.
     */
    private static void resetClientState() {
        activeOrigin = null;
        activeFace = null;
        activeHitOffset = ZERO_OFFSET;
        lockedTarget = null;
        activeBuildPower = currentBuildPower;
        previewSelection = List.of();
        buildAnimationTicks = 0;
    }

    /**
     * Hit block, clicked face and the hit point within the block as given by
     * BuildSelection.localHitOffset.
     */
    private record BuildTarget(BlockPos origin, Direction face, Vec3 hitOffset) {
    }
}
