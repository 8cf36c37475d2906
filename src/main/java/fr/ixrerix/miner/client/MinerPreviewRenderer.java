/*
 * Turns the preview selection into line gizmos drawn on top of the world each tick. Selected
 * positions are deduplicated, and every face not touching another selected block is grouped by
 * facing direction and by the integer plane it lies in, flattened to 2D (u, v) cells. Per plane,
 * cell edges are toggled so only the perimeter of each patch remains, then mapped back to world
 * points nudged slightly outward along the face normal. Each plane's cells are also packed
 * greedily into thin rectangular boxes held in the mesh beside the segments.
 */
package fr.ixrerix.miner.client;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gizmos.Gizmos;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class MinerPreviewRenderer {
    /**
     * Black in the colour bytes, with the alpha byte giving a partly transparent line.
     */
    private static final int OUTLINE_COLOR = 0x4B000000;
    private static final double FACE_THICKNESS = 0.025D;
    /**
     * Outline points are pushed this far along the face normal so lines sit just off the block
     * surface instead of inside it.
     */
    private static final double OUTLINE_OFFSET = 0.002D;
    private static final float OUTLINE_WIDTH = 1.08F;

    private MinerPreviewRenderer() {
    }

    /**
     * Called each client tick; the per-tick gizmo collection is closed by try-with-resources after
     * every segment is added.
     */
    public static void collect(Minecraft client, List<BlockPos> selection) {
        if (selection.isEmpty() || client.level == null) {
            return;
        }

        PreviewMesh previewMesh = buildPreviewMesh(selection);
        try (Gizmos.TemporaryCollection ignored = client.collectPerTickGizmos()) {
            for (LineSegment segment : previewMesh.outlineSegments()) {
                Gizmos.line(segment.start(), segment.end(), OUTLINE_COLOR, OUTLINE_WIDTH).setAlwaysOnTop();
            }
        }
    }

    private static PreviewMesh buildPreviewMesh(List<BlockPos> selection) {
        // Immutable copies keep hash keys stable if a caller passes mutable positions, and
        // duplicates collapse.
        Set<BlockPos> blocks = new HashSet<>();
        for (BlockPos pos : selection) {
            blocks.add(pos.immutable());
        }

        Map<Direction, Map<Integer, Set<FaceCell>>> facesByDirection = new EnumMap<>(Direction.class);
        for (Direction direction : Direction.values()) {
            facesByDirection.put(direction, new HashMap<>());
        }

        // Only faces not touching another selected block are exposed.
        for (BlockPos pos : blocks) {
            for (Direction direction : Direction.values()) {
                if (blocks.contains(pos.relative(direction))) {
                    continue;
                }

                // Faces are keyed by direction and plane, so an EAST face of x=5 and a WEST face
                // of x=6 share plane 6 but stay in separate groups.
                int plane = planeOf(pos, direction);
                facesByDirection.get(direction)
                        .computeIfAbsent(plane, ignored -> new HashSet<>())
                        .add(faceCellOf(pos, direction));
            }
        }

        List<AABB> faceBoxes = new ArrayList<>();
        List<LineSegment> outlineSegments = new ArrayList<>();
        for (Direction direction : Direction.values()) {
            for (Map.Entry<Integer, Set<FaceCell>> entry : facesByDirection.get(direction).entrySet()) {
                faceBoxes.addAll(mergeFacePlane(direction, entry.getKey(), entry.getValue()));
                outlineSegments.addAll(outlineSegmentsForPlane(direction, entry.getKey(), entry.getValue()));
            }
        }

        return new PreviewMesh(faceBoxes, outlineSegments);
    }

    /**
     * Greedy packing: takes the lowest remaining cell, grows right along u, then up in v while the
     * whole span exists; e.g. (0,0),(1,0),(0,1),(1,1),(0,2) give a 2x2 box and then a 1x1 box at
     * (0,2).
     */
    private static List<AABB> mergeFacePlane(Direction direction, int plane, Set<FaceCell> faceCells) {
        Set<FaceCell> remaining = new HashSet<>(faceCells);
        List<AABB> boxes = new ArrayList<>();

        while (!remaining.isEmpty()) {
            FaceCell start = pickLowest(remaining);
            int maxU = extendU(remaining, start);
            int maxV = extendV(remaining, start, maxU);

            for (int u = start.u(); u <= maxU; u++) {
                for (int v = start.v(); v <= maxV; v++) {
                    remaining.remove(new FaceCell(u, v));
                }
            }

            // The far bounds are exclusive, so a single cell at (u, v) spans u to u+1 and v to
            // v+1.
            boxes.add(faceBox(direction, plane, start.u(), start.v(), maxU + 1, maxV + 1));
        }

        return boxes;
    }

    /**
     * Each cell adds its four edges; an L of three cells yields eight perimeter edges, since its
     * two shared edges cancel.
     */
    private static List<LineSegment> outlineSegmentsForPlane(Direction direction, int plane, Set<FaceCell> faceCells) {
        Set<FaceEdge> edges = new HashSet<>();
        for (FaceCell cell : faceCells) {
            toggleEdge(edges, FaceEdge.of(cell.u(), cell.v(), cell.u() + 1, cell.v()));
            toggleEdge(edges, FaceEdge.of(cell.u() + 1, cell.v(), cell.u() + 1, cell.v() + 1));
            toggleEdge(edges, FaceEdge.of(cell.u() + 1, cell.v() + 1, cell.u(), cell.v() + 1));
            toggleEdge(edges, FaceEdge.of(cell.u(), cell.v() + 1, cell.u(), cell.v()));
        }

        List<LineSegment> segments = new ArrayList<>();
        for (FaceEdge edge : edges) {
            segments.add(new LineSegment(
                    facePoint(direction, plane, edge.u1(), edge.v1()),
                    facePoint(direction, plane, edge.u2(), edge.v2())));
        }

        return segments;
    }

    // Edges shared by two cells cancel out, leaving only the outer outline.
    private static void toggleEdge(Set<FaceEdge> edges, FaceEdge edge) {
        if (!edges.add(edge)) {
            edges.remove(edge);
        }
    }

    /**
     * Row-major minimum (smallest v, ties by smallest u), so no remaining cell lies below it or to
     * its left in its row, which lets growth go only right and up.
     */
    private static FaceCell pickLowest(Set<FaceCell> cells) {
        FaceCell best = null;
        for (FaceCell cell : cells) {
            if (best == null || cell.v() < best.v() || (cell.v() == best.v() && cell.u() < best.u())) {
                best = cell;
            }
        }

        return best;
    }

    private static int extendU(Set<FaceCell> cells, FaceCell start) {
        int maxU = start.u();
        while (cells.contains(new FaceCell(maxU + 1, start.v()))) {
            maxU++;
        }

        return maxU;
    }

    /**
     * Cells taken by earlier boxes are already removed from the set, so boxes never overlap.
     */
    private static int extendV(Set<FaceCell> cells, FaceCell start, int maxU) {
        int maxV = start.v();
        while (canExtendV(cells, start, maxU, maxV + 1)) {
            maxV++;
        }

        return maxV;
    }

    private static boolean canExtendV(Set<FaceCell> cells, FaceCell start, int maxU, int nextV) {
        for (int u = start.u(); u <= maxU; u++) {
            if (!cells.contains(new FaceCell(u, nextV))) {
                return false;
            }
        }

        return true;
    }

    /**
     * Faces sit on block boundaries: the positive side of block x lies on plane x+1, the negative
     * side on plane x.
     */
    private static int planeOf(BlockPos pos, Direction direction) {
        return switch (direction) {
            case EAST -> pos.getX() + 1;
            case WEST -> pos.getX();
            case UP -> pos.getY() + 1;
            case DOWN -> pos.getY();
            case SOUTH -> pos.getZ() + 1;
            case NORTH -> pos.getZ();
        };
    }

    /**
     * Drops the coordinate along the normal; u and v are the two remaining axes in x, y, z order.
     */
    private static FaceCell faceCellOf(BlockPos pos, Direction direction) {
        return switch (direction) {
            case EAST, WEST -> new FaceCell(pos.getY(), pos.getZ());
            case UP, DOWN -> new FaceCell(pos.getX(), pos.getZ());
            case SOUTH, NORTH -> new FaceCell(pos.getX(), pos.getY());
        };
    }

    /**
     * Each box reaches FACE_THICKNESS from the plane into the block the face belongs to.
     */
    private static AABB faceBox(Direction direction, int plane, int minU, int minV, int maxUExclusive, int maxVExclusive) {
        return switch (direction) {
            case EAST -> new AABB(plane - FACE_THICKNESS, minU, minV, plane, maxUExclusive, maxVExclusive);
            case WEST -> new AABB(plane, minU, minV, plane + FACE_THICKNESS, maxUExclusive, maxVExclusive);
            case UP -> new AABB(minU, plane - FACE_THICKNESS, minV, maxUExclusive, plane, maxVExclusive);
            case DOWN -> new AABB(minU, plane, minV, maxUExclusive, plane + FACE_THICKNESS, maxVExclusive);
            case SOUTH -> new AABB(minU, minV, plane - FACE_THICKNESS, maxUExclusive, maxVExclusive, plane);
            case NORTH -> new AABB(minU, minV, plane, maxUExclusive, maxVExclusive, plane + FACE_THICKNESS);
        };
    }

    /**
     * Uses the same axis order as faceCellOf; the direction's step is 0 off the normal, so the
     * offset lands only on it, e.g. UP at plane 65 gives y = 65.002.
     */
    private static Vec3 facePoint(Direction direction, int plane, int u, int v) {
        double offsetX = direction.getStepX() * OUTLINE_OFFSET;
        double offsetY = direction.getStepY() * OUTLINE_OFFSET;
        double offsetZ = direction.getStepZ() * OUTLINE_OFFSET;

        return switch (direction) {
            case EAST, WEST -> new Vec3(plane + offsetX, u + offsetY, v + offsetZ);
            case UP, DOWN -> new Vec3(u + offsetX, plane + offsetY, v + offsetZ);
            case SOUTH, NORTH -> new Vec3(u + offsetX, v + offsetY, plane + offsetZ);
        };
    }

    private record FaceCell(int u, int v) {
    }

    private record FaceEdge(int u1, int v1, int u2, int v2) {
        private static FaceEdge of(int u1, int v1, int u2, int v2) {
            // Ordering the endpoints makes an edge equal to itself traced the other way, as
            // neighbouring cells trace their shared edge, so toggleEdge can cancel it.
            if (u1 < u2 || (u1 == u2 && v1 <= v2)) {
                return new FaceEdge(u1, v1, u2, v2);
            }

            return new FaceEdge(u2, v2, u1, v1);
        }
    }

    private record LineSegment(Vec3 start, Vec3 end) {
    }

    private record PreviewMesh(List<AABB> faceBoxes, List<LineSegment> outlineSegments) {
    }
}
