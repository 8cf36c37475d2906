/*
 * Chooses which blocks a vein break covers. It runs a breadth-first flood fill from the origin
 * across the six face neighbours and accepts only non-air blocks without a block entity that are
 * the same block type as the origin. The search stays inside a cube of `SEARCH_RADIUS` around the
 * origin and stops at the clamped block limit. The preview variants count the origin within the
 * limit. The after-break variants exclude the origin and start from its neighbours.
 */
package fr.ixrerix.miner;

import java.util.ArrayDeque;
import java.util.LinkedHashSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public final class VeinSelection {
    private VeinSelection() {
    }

    public static List<BlockPos> collectPreview(Level level, BlockPos origin, BlockState originState) {
        return collectPreview(level, origin, originState, MinerConfig.DEFAULT_VEIN_POWER);
    }

    public static List<BlockPos> collectPreview(Level level, BlockPos origin, BlockState originState, int maxBlocks) {
        return collect(level, origin, originState, MinerConfig.SEARCH_RADIUS, MinerConfig.clampVeinPower(maxBlocks), true);
    }

    public static List<BlockPos> collectAfterBreak(Level level, BlockPos origin, BlockState originState) {
        return collectAfterBreak(level, origin, originState, MinerConfig.DEFAULT_VEIN_POWER);
    }

    /**
     * One slot is subtracted because the origin is already broken and not included, so a power of
     * 1 gives a limit of 0 and an empty list.
     */
    public static List<BlockPos> collectAfterBreak(Level level, BlockPos origin, BlockState originState, int maxBlocks) {
        return collect(
            level,
            origin,
            originState,
            MinerConfig.SEARCH_RADIUS,
            Math.max(0, MinerConfig.clampVeinPower(maxBlocks) - 1),
            false
        );
    }

    private static List<BlockPos> collect(
        Level level,
        BlockPos origin,
        BlockState originState,
        int radius,
        int limit,
        boolean includeOrigin
    ) {
        // Air and blocks with block entities are refused as a starting type, so such origins
        // select nothing.
        if (limit <= 0 || originState.isAir() || originState.hasBlockEntity()) {
            return List.of();
        }

        Block targetBlock = originState.getBlock();
        // The insertion-ordered set removes duplicates and keeps discovery order, nearest blocks
        // first, which sets the order of overlay ids and of breaking.
        LinkedHashSet<BlockPos> selected = new LinkedHashSet<>();
        ArrayDeque<BlockPos> frontier = new ArrayDeque<>();

        // When the origin is excluded or no longer matches, the search is seeded from its matching
        // neighbours instead.
        if (includeOrigin && matches(level, origin, targetBlock)) {
            selected.add(origin);
            frontier.add(origin);
        } else {
            seedNeighbors(level, origin, targetBlock, radius, limit, selected, frontier);
        }

        // Breadth-first expansion: each dequeued block adds its unvisited matching neighbours
        // until the queue empties or the limit is reached.
        while (!frontier.isEmpty() && selected.size() < limit) {
            BlockPos current = frontier.removeFirst();
            for (Direction direction : Direction.values()) {
                BlockPos next = current.relative(direction);
                if (!isWithinRadius(origin, next, radius) || selected.contains(next) || !matches(level, next, targetBlock)) {
                    continue;
                }
                selected.add(next);
                frontier.addLast(next);
                if (selected.size() >= limit) {
                    break;
                }
            }
        }

        // An immutable copy is returned, so callers cannot change the selection.
        return List.copyOf(selected);
    }

    private static void seedNeighbors(
        Level level,
        BlockPos origin,
        Block targetBlock,
        int radius,
        int limit,
        LinkedHashSet<BlockPos> selected,
        ArrayDeque<BlockPos> frontier
    ) {
        for (Direction direction : Direction.values()) {
            // Checking the limit before each neighbour keeps seeding from exceeding a small limit,
            // such as 2.
            if (selected.size() >= limit) {
                return;
            }

            BlockPos next = origin.relative(direction);
            if (!isWithinRadius(origin, next, radius) || !matches(level, next, targetBlock) || selected.contains(next)) {
                continue;
            }
            selected.add(next);
            frontier.addLast(next);
        }
    }

    private static boolean matches(Level level, BlockPos pos, Block targetBlock) {
        BlockState state = level.getBlockState(pos);
        return !state.isAir() && !state.hasBlockEntity() && state.is(targetBlock);
    }

    /**
     * Per-axis distance check, which bounds a cube rather than a sphere: a radius of 6 allows a
     * 13×13×13 region.
     */
    private static boolean isWithinRadius(BlockPos origin, BlockPos candidate, int radius) {
        return Math.abs(candidate.getX() - origin.getX()) <= radius
            && Math.abs(candidate.getY() - origin.getY()) <= radius
            && Math.abs(candidate.getZ() - origin.getZ()) <= radius;
    }
}
