/*
 * Works out which positions a held block item could fill in a square grid laid across the clicked
 * face, and places it at one chosen position on the server. Both paths first build a base
 * placement context from the player's main hand and the clicked block. collectPreview walks grid
 * offsets in ring order and keeps each position whose target context can place. tryPlace re-checks
 * one target and runs the player's normal item use against the block behind it. The class holds no
 * state, and every method is static.
 */
package fr.ixrerix.builder;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public final class BuildSelection {
    private BuildSelection() {
    }

    /**
     * True only when the main hand holds a BlockItem; createBaseContext relies on this, so every
     * other path gives an empty list or false otherwise.
     */
    public static boolean canUseBuilderItem(Player player) {
        return !player.getMainHandItem().isEmpty() && player.getMainHandItem().getItem() instanceof BlockItem;
    }

    public static List<BlockPos> collectPreview(Player player, Level level, BlockHitResult hitResult, int buildPower) {
        // The hit location becomes an offset inside the hit block, so the same sub-block point can
        // be reapplied to other support blocks.
        return collectPreview(player, level, hitResult.getBlockPos(), hitResult.getDirection(), localHitOffset(hitResult), buildPower);
    }

    public static List<BlockPos> collectPreview(Player player, Level level, BlockPos origin, Direction face, Vec3 hitOffset, int buildPower) {
        BlockPlaceContext baseContext = createBaseContext(player, origin, face, hitOffset);
        if (baseContext == null) {
            return List.of();
        }

        // buildRadius clamps the power first, so power 3 gives radius 2, a 5x5 grid of candidates.
        return collect(level, baseContext, face, BuilderConfig.buildRadius(buildPower));
    }

    public static boolean tryPlace(ServerPlayer player, BlockPos origin, Direction face, Vec3 hitOffset, BlockPos targetPos) {
        BlockPlaceContext baseContext = createBaseContext(player, origin, face, hitOffset);
        if (baseContext == null) {
            return false;
        }

        // The target is checked again against the world as it is now: its support block must still
        // be solid and the spot must still accept the item.
        BlockPlaceContext targetContext = createTargetContext(baseContext, targetPos, face);
        if (targetContext == null || !targetContext.canPlace()) {
            return false;
        }

        // The click is aimed at the block behind the target, using the same offset. For face UP
        // and target (0,65,0), the support is (0,64,0) and the hit point is (0,64,0) plus the
        // offset, so useItemOn acts as if that face were clicked.
        BlockPos supportPos = targetPos.relative(face.getOpposite());
        BlockHitResult placementHitResult = new BlockHitResult(
                Vec3.atLowerCornerOf(supportPos).add(hitOffset),
                face,
                supportPos,
                false
        );

        InteractionResult result = player.gameMode.useItemOn(
                player,
                player.level(),
                player.getMainHandItem(),
                InteractionHand.MAIN_HAND,
                placementHitResult
        );
        // Only a result that consumes the action counts as placed; a pass or a failure returns
        // false.
        return result.consumesAction();
    }

    public static Vec3 localHitOffset(BlockHitResult hitResult) {
        // A hit at (10.5, 65.0, -3.25) on block (10,64,-4) gives the offset (0.5, 1.0, 0.75).
        return hitResult.getLocation().subtract(Vec3.atLowerCornerOf(hitResult.getBlockPos()));
    }

    private static List<BlockPos> collect(Level level, BlockPlaceContext baseContext, Direction face, int radius) {
        // The grid is centred on the position the base context resolves as clicked.
        BlockPos anchor = baseContext.getClickedPos();
        Direction horizontal = horizontalAxis(face);
        Direction vertical = verticalAxis(face);
        List<BlockPos> selection = new ArrayList<>();

        for (PlaneOffset offset : orderedOffsets(radius)) {
            // Offsets are plane coordinates. For face NORTH the axes are EAST and UP, so offset
            // (1,-1) means one block east of the anchor and one block down.
            BlockPos targetPos = anchor.relative(horizontal, offset.horizontal()).relative(vertical, offset.vertical());
            BlockPlaceContext targetContext = createTargetContext(baseContext, targetPos, face);
            if (targetContext == null || !targetContext.canPlace()) {
                continue;
            }

            selection.add(targetPos.immutable());
        }

        // The returned list cannot be modified and keeps the order from orderedOffsets, which is
        // the order the session places in.
        return List.copyOf(selection);
    }

    private static BlockPlaceContext createBaseContext(Player player, BlockPos origin, Direction face, Vec3 hitOffset) {
        // Null means nothing can be placed, either because there is no player or because the main
        // hand does not hold a block item.
        if (player == null || !canUseBuilderItem(player)) {
            return null;
        }

        // The hit point is rebuilt from the origin plus the offset, so a click sent as those two
        // parts is reproduced.
        BlockHitResult hitResult = new BlockHitResult(
                Vec3.atLowerCornerOf(origin).add(hitOffset),
                face,
                origin,
                false
        );
        return new BlockPlaceContext(player, InteractionHand.MAIN_HAND, player.getMainHandItem(), hitResult);
    }

    /**
     * Returns a context only when clicking the support block behind the target on the given face
     * would land exactly on the target.
     */
    private static BlockPlaceContext createTargetContext(BlockPlaceContext baseContext, BlockPos targetPos, Direction face) {
        Level level = baseContext.getLevel();
        BlockPos supportPos = targetPos.relative(face.getOpposite());
        // The target and its support must both lie within the world's height limits.
        if (!level.isInWorldBounds(targetPos) || !level.isInWorldBounds(supportPos)) {
            return null;
        }

        // Air behind the target gives nothing to click against, so floating placements are
        // skipped.
        if (level.getBlockState(supportPos).isAir()) {
            return null;
        }

        BlockPlaceContext targetContext = BlockPlaceContext.at(baseContext, supportPos, face);
        // BlockPlaceContext.at can resolve to another position, for instance when the support
        // block is itself replaceable and would be replaced, so any mismatch is rejected.
        if (!targetContext.getClickedPos().equals(targetPos)) {
            return null;
        }

        return targetContext;
    }

    /**
     * Picks a grid axis that lies in the face's plane: Y faces use EAST and SOUTH, X faces use
     * SOUTH and UP, Z faces use EAST and UP. Both opposite faces of an axis share the same grid.
     */
    private static Direction horizontalAxis(Direction face) {
        return switch (face.getAxis()) {
            case Y -> Direction.EAST;
            case X -> Direction.SOUTH;
            case Z -> Direction.EAST;
        };
    }

    private static Direction verticalAxis(Direction face) {
        return switch (face.getAxis()) {
            case Y -> Direction.SOUTH;
            case X, Z -> Direction.UP;
        };
    }

    /**
     * Builds all (2r+1)^2 offsets, then sorts them. For radius 1 the order is (0,0), then (-1,0),
     * (1,0), (0,-1), (0,1), then the corners (-1,-1), (1,-1), (-1,1), (1,1).
     */
    private static List<PlaneOffset> orderedOffsets(int radius) {
        List<PlaneOffset> offsets = new ArrayList<>();

        for (int vertical = -radius; vertical <= radius; vertical++) {
            for (int horizontal = -radius; horizontal <= radius; horizontal++) {
                offsets.add(new PlaneOffset(horizontal, vertical));
            }
        }

        // Square rings outward from the anchor, closest offsets first within each ring
        offsets.sort(
                Comparator
                        .comparingInt((PlaneOffset offset) -> Math.max(Math.abs(offset.horizontal()), Math.abs(offset.vertical())))
                        .thenComparingInt(offset -> Math.abs(offset.horizontal()) + Math.abs(offset.vertical()))
                        .thenComparingInt(offset -> Math.abs(offset.vertical()))
                        .thenComparingInt(PlaneOffset::vertical)
                        .thenComparingInt(PlaneOffset::horizontal)
        );
        // The list stays mutable and is only iterated.
        return offsets;
    }

    /**
     * Grid steps along the horizontal and vertical axes chosen for the face.
     */
    private record PlaneOffset(int horizontal, int vertical) {
    }
}
