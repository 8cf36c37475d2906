/*
 * Shows a pulsing translucent ghost of the block that the held block item would place where the
 * player is looking. A key, P by default, toggles the preview at the end of each client tick,
 * optionally with an overlay message. A config option can also show the preview while crouching.
 * During the collect-submits render stage, findPreview tries the main hand and then the off hand,
 * using the item's own placement context together with survival and obstruction checks.
 * submitBlockModel then queues the block's model quads as custom geometry, with an alpha derived
 * from wall-clock time. The config and key are set in onInitializeClient before either callback is
 * registered, and both callbacks read them.
 */
package dev.ixrerix.previewer;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.QuadInstance;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.minecraft.client.Camera;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;

public final class PreviewerClient implements ClientModInitializer {
	/**
	 * Ghost alpha swings between these 0–255 values, from about half to three quarters opaque.
	 */
	private static final int GHOST_ALPHA_MIN = 128;
	private static final int GHOST_ALPHA_MAX = 192;
	private static final long GHOST_PULSE_PERIOD_MS = 1_600L;

	private static KeyMapping togglePreviewKey;
	private static PreviewerConfig config;
	/**
	 * Toggled on or off by key presses; shows the preview regardless of crouching.
	 */
	private static boolean toggledPreview;

	@Override
	public void onInitializeClient() {
		config = PreviewerConfig.load();
		togglePreviewKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
			"key.previewer.toggle",
			InputConstants.Type.KEYSYM,
			InputConstants.KEY_P,
			KeyMapping.Category.MISC
		));
		ClientTickEvents.END_CLIENT_TICK.register(PreviewerClient::onEndClientTick);
		LevelRenderEvents.COLLECT_SUBMITS.register(PreviewerClient::renderPreview);
	}

	private static void onEndClientTick(Minecraft client) {
		if (client.player == null || client.screen != null || togglePreviewKey == null) {
			return;
		}

		// Draining every queued click means two presses in one tick flip the state twice, send two
		// messages and leave it where it started.
		while (togglePreviewKey.consumeClick()) {
			toggledPreview = !toggledPreview;
			showToggleMessage(client);
		}
	}

	private static void renderPreview(LevelRenderContext context) {
		Minecraft client = Minecraft.getInstance();
		if (client.player == null || client.level == null || client.player.isSpectator()) {
			return;
		}

		// A BlockHitResult can still be a miss, so its type is checked as well.
		if (!isPreviewVisible(client) || !(client.hitResult instanceof BlockHitResult hitResult) || hitResult.getType() != HitResult.Type.BLOCK) {
			return;
		}

		PlacementPreview preview = findPreview(client, hitResult);
		if (preview == null) {
			return;
		}

		submitBlockModel(client, context, preview);
	}

	private static PlacementPreview findPreview(Minecraft client, BlockHitResult hitResult) {
		// The main hand wins; the off hand is only tried when the main hand yields no valid
		// placement.
		PlacementPreview mainHandPreview = findPreview(client, hitResult, InteractionHand.MAIN_HAND);
		if (mainHandPreview != null) {
			return mainHandPreview;
		}

		return findPreview(client, hitResult, InteractionHand.OFF_HAND);
	}

	private static PlacementPreview findPreview(Minecraft client, BlockHitResult hitResult, InteractionHand hand) {
		ItemStack stack = client.player.getItemInHand(hand);
		if (!(stack.getItem() instanceof BlockItem blockItem)) {
			return null;
		}

		BlockPlaceContext initialContext = new BlockPlaceContext(client.player, hand, stack, hitResult);
		// The item may redirect the placement, for example to another position, or return null to
		// refuse it.
		BlockPlaceContext placementContext = blockItem.updatePlacementContext(initialContext);
		if (placementContext == null || !placementContext.canPlace()) {
			return null;
		}

		// The position is made immutable because it is kept in the record and read later from the
		// render callback.
		BlockPos pos = placementContext.getClickedPos().immutable();
		BlockState state = blockItem.getBlock().getStateForPlacement(placementContext);
		// The state comes from the placement context, so orientation and similar properties match
		// what a real click would place; air and unsupportable states are rejected.
		if (state == null || state.isAir() || !state.canSurvive(client.level, pos)) {
			return null;
		}

		// Rejects positions where the block's collision shape would intersect entities, judged
		// with the player's collision context.
		if (!client.level.isUnobstructed(state, pos, CollisionContext.of(client.player))) {
			return null;
		}

		return new PlacementPreview(pos, state);
	}

	private static boolean isPreviewVisible(Minecraft client) {
		// Since && binds tighter than ||, this reads as toggled, or (crouch option on and player
		// crouching).
		return toggledPreview || config.showWhileCrouching() && client.player.isCrouching();
	}

	private static void showToggleMessage(Minecraft client) {
		if (!config.showToggleMessage()) {
			return;
		}

		client.player.sendOverlayMessage(Component.translatable(
			toggledPreview ? "message.previewer.enabled" : "message.previewer.disabled"
		));
	}

	private static void submitBlockModel(Minecraft client, LevelRenderContext context, PlacementPreview preview) {
		// Only blocks rendered as baked models are previewed; other render shapes produce no
		// ghost.
		if (preview.state().getRenderShape() != RenderShape.MODEL || context.poseStack() == null) {
			return;
		}

		List<BlockStateModelPart> parts = modelParts(client, preview);
		if (parts.isEmpty()) {
			return;
		}

		Camera camera = client.gameRenderer.getMainCamera();
		Vec3 cameraPos = camera.position();
		BlockPos pos = preview.pos();

		PoseStack matrices = context.poseStack();
		matrices.pushPose();
		// Translating by the block position minus the camera position puts the model's origin at
		// the block's minimum corner in camera-relative space.
		matrices.translate(
			pos.getX() - cameraPos.x,
			pos.getY() - cameraPos.y,
			pos.getZ() - cameraPos.z
		);

		context.submitNodeCollector().submitCustomGeometry(
			matrices,
			RenderTypes.translucentMovingBlock(),
			(pose, consumer) -> renderModelParts(pose, consumer, parts, getPulsingAlpha())
		);
		matrices.popPose();
	}

	private static List<BlockStateModelPart> modelParts(Minecraft client, PlacementPreview preview) {
		BlockStateModel model = client.getModelManager().getBlockStateModelSet().get(preview.state());
		List<BlockStateModelPart> parts = new ArrayList<>();
		// Seeding from the state's position-based seed makes the same position pick the same
		// randomized parts every frame, so the ghost does not flicker between variants.
		model.collectParts(RandomSource.create(preview.state().getSeed(preview.pos())), parts);
		return parts;
	}

	private static void renderModelParts(
		PoseStack.Pose pose,
		VertexConsumer consumer,
		List<BlockStateModelPart> parts,
		int alpha
	) {
		QuadInstance quad = new QuadInstance();
		// ARGB colour: alpha in the top byte over white, so alpha 160 gives 0xA0FFFFFF; one
		// QuadInstance is reused for every quad.
		quad.setColor((alpha << 24) | 0xFF_FF_FF);
		// Full-bright light coordinates
		quad.setLightCoords(15728880);
		quad.setOverlayCoords(OverlayTexture.NO_OVERLAY);

		for (BlockStateModelPart part : parts) {
			// Unculled quads (null direction) plus every face direction's quads are all drawn,
			// with no neighbour culling.
			renderQuads(pose, consumer, part.getQuads(null), quad);

			for (Direction direction : Direction.values()) {
				renderQuads(pose, consumer, part.getQuads(direction), quad);
			}
		}
	}

	private static void renderQuads(PoseStack.Pose pose, VertexConsumer consumer, List<BakedQuad> quads, QuadInstance quad) {
		for (BakedQuad bakedQuad : quads) {
			consumer.putBakedQuad(pose, bakedQuad, quad);
		}
	}

	private static int getPulsingAlpha() {
		// Phase runs over [0, 1) every 1.6 s. Shifting the sine by -π/2 gives wave 0 (alpha 128)
		// at phase 0, 0.5 (alpha 160) at phase 0.25, and 1 (alpha 192) at phase 0.5.
		double phase = (System.currentTimeMillis() % GHOST_PULSE_PERIOD_MS) / (double) GHOST_PULSE_PERIOD_MS;
		double wave = (Math.sin(phase * Math.PI * 2.0 - Math.PI / 2.0) + 1.0) * 0.5;
		return GHOST_ALPHA_MIN + (int) Math.round(wave * (GHOST_ALPHA_MAX - GHOST_ALPHA_MIN));
	}

	/**
	 * A placement that passed every check: where the block would go and which state it would have.
	 */
	private record PlacementPreview(BlockPos pos, BlockState state) {
	}
}
