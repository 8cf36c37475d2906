/*
 * Draws a camera-facing block of heart icons above the non-player living mob that the crouching
 * local player is looking at. The render callback runs after translucent terrain each frame,
 * checks that the HUD is shown and that a live target exists, then moves the pose stack to just
 * above the mob's head. It turns the stack toward the camera and scales it to small layout units
 * before renderHearts lays out the slots. Each slot stands for two health points. Empty outlines
 * are drawn for every slot first, then full or half fills are drawn at a small z offset, with
 * heartLeft and heartTop turning a slot index into layout coordinates.
 */
package com.ixrerix.heartoverlay;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class HeartOverlayRenderer {
	/**
	 * The game's HUD heart sprites, loaded as standalone textures; each gets its own translucent
	 * emissive render type below, so outlines, half fills and full fills go to separate buffers.
	 */
	private static final Identifier HEART_CONTAINER_TEXTURE = Identifier.fromNamespaceAndPath("minecraft", "textures/gui/sprites/hud/heart/container.png");
	private static final Identifier HEART_HALF_TEXTURE = Identifier.fromNamespaceAndPath("minecraft", "textures/gui/sprites/hud/heart/half.png");
	private static final Identifier HEART_FULL_TEXTURE = Identifier.fromNamespaceAndPath("minecraft", "textures/gui/sprites/hud/heart/full.png");

	private static final RenderType HEART_CONTAINER_RENDER_TYPE = RenderTypes.entityTranslucentEmissive(HEART_CONTAINER_TEXTURE);
	private static final RenderType HEART_HALF_RENDER_TYPE = RenderTypes.entityTranslucentEmissive(HEART_HALF_TEXTURE);
	private static final RenderType HEART_FULL_RENDER_TYPE = RenderTypes.entityTranslucentEmissive(HEART_FULL_TEXTURE);

	private static final int HEARTS_PER_ROW = 10;
	private static final int ICON_WIDTH = 9;
	private static final int ICON_HEIGHT = 9;
	/**
	 * Icons are 9 units wide but placed 8 apart, so neighbours overlap by one column; a full row
	 * of 10 spans 9 + 9 × 8 = 81 units.
	 */
	private static final int HEART_STEP_X = 8;
	private static final int BASE_LINE_HEIGHT = 10;
	private static final int MIN_LINE_HEIGHT = 3;
	/**
	 * Fills sit at this z in layout units so they never share exactly one depth with the outlines
	 * behind them.
	 */
	private static final float FILL_Z_OFFSET = -0.01F;
	/**
	 * After the scale in render, one layout unit is 0.02 blocks, so an 81-unit row is about 1.62
	 * blocks wide.
	 */
	private static final float LABEL_SCALE = 0.02F;
	private static final float Y_OFFSET = 0.45F;

	private HeartOverlayRenderer() {
	}

	public static void register() {
		// Called every frame once translucent terrain has been drawn.
		LevelRenderEvents.AFTER_TRANSLUCENT_TERRAIN.register(HeartOverlayRenderer::render);
	}

	private static void render(LevelRenderContext context) {
		Minecraft client = Minecraft.getInstance();
		// Nothing is drawn unless the local player is crouching, the HUD is not hidden, and a
		// world, player and hit result exist.
		if (client.options.hideGui || client.level == null || client.player == null || client.hitResult == null || !client.player.isCrouching()) {
			return;
		}

		LivingEntity target = getTargetedMob(client.hitResult);
		if (target == null || target.isDeadOrDying()) {
			return;
		}

		PoseStack matrices = context.poseStack();
		if (matrices == null) {
			return;
		}

		Camera camera = client.gameRenderer.getMainCamera();
		// The partial tick interpolates the entity position between game ticks, so the label moves
		// smoothly instead of stepping once per tick.
		float tickDelta = client.getDeltaTracker().getGameTimeDeltaPartialTick(false);
		Vec3 entityPos = target.getPosition(tickDelta);
		Vec3 cameraPos = camera.position();

		// The camera position is subtracted so the anchor sits relative to the camera, at
		// bounding-box height plus 0.45 blocks above the entity's position.
		matrices.pushPose();
		matrices.translate(
			entityPos.x - cameraPos.x,
			entityPos.y - cameraPos.y + target.getBbHeight() + Y_OFFSET,
			entityPos.z - cameraPos.z
		);
		// The camera rotation turns the layout plane toward the viewer. The scale then maps layout
		// units to blocks, and its negative x and y factors flip both layout axes, so a more
		// negative heartTop value ends up higher on screen.
		matrices.mulPose(camera.rotation());
		matrices.scale(-LABEL_SCALE, -LABEL_SCALE, LABEL_SCALE);
		renderHearts(matrices, context.bufferSource(), target);
		// Popping restores the stack for later renderers; renderHearts must leave it balanced.
		matrices.popPose();
	}

	private static LivingEntity getTargetedMob(HitResult hitResult) {
		// Block hits and misses yield null, as do non-living entities and players, so only mobs
		// get a label.
		if (!(hitResult instanceof EntityHitResult entityHitResult)) {
			return null;
		}

		return entityHitResult.getEntity() instanceof LivingEntity livingEntity && !(livingEntity instanceof Player)
			? livingEntity
			: null;
	}

	private static void renderHearts(PoseStack matrices, MultiBufferSource consumers, LivingEntity entity) {
		// Clamping max health to at least 1 keeps zero or negative values at one slot, and current
		// health is kept within [0, max].
		float maxHealth = Math.max(entity.getMaxHealth(), 1.0F);
		float currentHealth = Mth.clamp(entity.getHealth(), 0.0F, maxHealth);
		// Each slot is two health points: max health 20 gives 10 slots in 1 row, and 25 gives
		// ceil(12.5) = 13 slots in 2 rows.
		int totalSlots = Math.max(1, Mth.ceil(maxHealth / 2.0F));
		int rows = Mth.ceil(totalSlots / (float) HEARTS_PER_ROW);
		// Rows are packed closer together the more rows there are
		int lineHeight = Math.max(BASE_LINE_HEIGHT - (rows - 2), MIN_LINE_HEIGHT);
		// Taking the pose once is valid only because nothing below pushes or pops the stack.
		PoseStack.Pose pose = matrices.last();

		// First pass: an outline for every slot, whatever the health.
		for (int index = totalSlots - 1; index >= 0; index--) {
			float left = heartLeft(index, totalSlots);
			float top = heartTop(index, lineHeight);
			drawHeart(consumers.getBuffer(HEART_CONTAINER_RENDER_TYPE), pose, left, top, 0.0F);
		}

		// Second pass: fills only for full or half slots, at FILL_Z_OFFSET; half fills are drawn
		// with the texture flipped horizontally.
		for (int index = totalSlots - 1; index >= 0; index--) {
			HeartState state = stateForSlot(index, currentHealth);
			if (state == HeartState.EMPTY) {
				continue;
			}

			float left = heartLeft(index, totalSlots);
			float top = heartTop(index, lineHeight);
			drawHeart(consumers.getBuffer(renderTypeFor(state)), pose, left, top, FILL_Z_OFFSET, state == HeartState.HALF);
		}
	}

	private static float heartLeft(int index, int totalSlots) {
		int row = index / HEARTS_PER_ROW;
		int column = index % HEARTS_PER_ROW;
		// The last row may be short; columns are mirrored within their own row. With 13 slots,
		// index 12 is row 1, column 2, heartsInRow 3, mirrored 0, rowWidth 25, so left = -12.5;
		// index 10 gets mirrored 2 and left = 3.5.
		int heartsInRow = Math.min(HEARTS_PER_ROW, totalSlots - row * HEARTS_PER_ROW);
		int mirroredColumn = heartsInRow - 1 - column;
		float rowWidth = ICON_WIDTH + (heartsInRow - 1) * HEART_STEP_X;
		return -rowWidth / 2.0F + mirroredColumn * HEART_STEP_X;
	}

	private static float heartTop(int index, int lineHeight) {
		int row = index / HEARTS_PER_ROW;
		// Row 0 sits at 0 and each further row is lineHeight more negative, which the flipped y
		// axis places above the previous one.
		return -row * lineHeight;
	}

	private static HeartState stateForSlot(int slotIndex, float currentHealth) {
		// With 7 health, slot 2 has 3 left (FULL), slot 3 has 1 (HALF) and slot 4 has -1 (EMPTY);
		// 6.5 health leaves slot 3 with 0.5, which is EMPTY, so fractions below one point are
		// dropped.
		float slotStart = slotIndex * 2.0F;
		float remaining = currentHealth - slotStart;
		if (remaining >= 2.0F) {
			return HeartState.FULL;
		}
		if (remaining >= 1.0F) {
			return HeartState.HALF;
		}
		return HeartState.EMPTY;
	}

	private static RenderType renderTypeFor(HeartState state) {
		return switch (state) {
			case FULL -> HEART_FULL_RENDER_TYPE;
			case HALF -> HEART_HALF_RENDER_TYPE;
			case EMPTY -> HEART_CONTAINER_RENDER_TYPE;
		};
	}

	private static void drawHeart(VertexConsumer consumer, PoseStack.Pose pose, float left, float top, float z) {
		// Unflipped variant, used for the outlines.
		drawHeart(consumer, pose, left, top, z, false);
	}

	// Light value 15728880 is full brightness
	private static void drawHeart(VertexConsumer consumer, PoseStack.Pose pose, float left, float top, float z, boolean flipU) {
		// Vertices go bottom-left, bottom-right, top-right, top-left, with V = 1 on the bottom
		// edge; flipU swaps the U values to mirror the sprite horizontally. Opaque white colour
		// leaves the texture unchanged, and the normal is transformed by the pose.
		float right = left + ICON_WIDTH;
		float bottom = top + ICON_HEIGHT;
		float minU = flipU ? 1.0F : 0.0F;
		float maxU = flipU ? 0.0F : 1.0F;
		consumer.addVertex(pose, left, bottom, z).setColor(255, 255, 255, 255).setUv(minU, 1.0F).setOverlay(OverlayTexture.NO_OVERLAY).setLight(15728880).setNormal(pose, 0.0F, 0.0F, -1.0F);
		consumer.addVertex(pose, right, bottom, z).setColor(255, 255, 255, 255).setUv(maxU, 1.0F).setOverlay(OverlayTexture.NO_OVERLAY).setLight(15728880).setNormal(pose, 0.0F, 0.0F, -1.0F);
		consumer.addVertex(pose, right, top, z).setColor(255, 255, 255, 255).setUv(maxU, 0.0F).setOverlay(OverlayTexture.NO_OVERLAY).setLight(15728880).setNormal(pose, 0.0F, 0.0F, -1.0F);
		consumer.addVertex(pose, left, top, z).setColor(255, 255, 255, 255).setUv(minU, 0.0F).setOverlay(OverlayTexture.NO_OVERLAY).setLight(15728880).setNormal(pose, 0.0F, 0.0F, -1.0F);
	}

	private enum HeartState {
		FULL,
		HALF,
		EMPTY
	}
}
