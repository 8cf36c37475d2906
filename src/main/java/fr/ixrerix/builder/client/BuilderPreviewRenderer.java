/*
 * Turns a list of block positions into an outline of the selection's outer surface and draws it as
 * always-on-top line gizmos for the current tick. Exposed faces are grouped by direction and by
 * the world plane they lie in, and each face becomes a cell on a 2D grid. For every plane, cells
 * are greedily merged into thin rectangular slabs. Each cell's four edges are toggled in a set, so
 * only boundary edges remain as line segments. The mesh is rebuilt from scratch on each call.
 */
package fr.ixrerix.builder.client;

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

public final class BuilderPreviewRenderer {
    private static final int OUTLINE_COLOR = 0x4B000000;
    /**
     * Depth of the merged face slabs, laid on the inner side of the face plane.
     */
    private static final double FACE_THICKNESS = 0.025;
    /**
     * Outline points are pushed this far outward along the face normal, off the block surface.
     */
    private static final double OUTLINE_OFFSET = 0.002;
    private static final float OUTLINE_WIDTH = 1.08F;

    private BuilderPreviewRenderer() {
    }

    /**
     * Called every client tick with the current preview; an empty selection or a missing world
     * draws nothing.
     */
    public static void collect(Minecraft client, List<BlockPos> selection) {
        if (selection.isEmpty() || client.level == null) {
            return;
        }

        PreviewMesh previewMesh = buildPreviewMesh(selection);
        // Lines are added while this per-tick collection is open, and try-with-resources closes it
        // afterwards.
        try (Gizmos.TemporaryCollection ignored = client.collectPerTickGizmos()) {
            for (LineSegment segment : previewMesh.outlineSegments()) {
                Gizmos.line(segment.start(), segment.end(), OUTLINE_COLOR, OUTLINE_WIDTH).setAlwaysOnTop();
            }
        }
    }

    private static PreviewMesh buildPreviewMesh(List<BlockPos> selection) {
        // Deduplicating into a set means repeated positions add no extra faces, and neighbour
        // lookups use contains.
        Set<BlockPos> blocks = new HashSet<>();
        for (BlockPos pos : selection) {
            blocks.add(pos.immutable());
        }

        Map<Direction, Map<Integer, Set<FaceCell>>> facesByDirection = new EnumMap<>(Direction.class);
        // Every direction gets a map up front, so the get calls below never return null.
        for (Direction direction : Direction.values()) {
            facesByDirection.put(direction, new HashMap<>());
        }

        for (BlockPos pos : blocks) {
            for (Direction direction : Direction.values()) {
                // Faces touching another selected block are interior and skipped; two blocks side
                // by side keep 10 of their 12 faces.
                if (blocks.contains(pos.relative(direction))) {
                    continue;
                }

                // Only faces with the same direction and plane are merged together; for a block at
                // x=5, the EAST face lies in plane 6 and the WEST face in plane 5.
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
     * Greedy merge: for cells (0,0), (1,0), (2,0), (0,1), (1,1), the start (0,0) extends to u=2,
     * but row v=1 lacks (2,1), giving a box of u 0 to 3 and v 0 to 1; then (0,1) gives u 0 to 2
     * and v 1 to 2.
     */
    private static List<AABB> mergeFacePlane(Direction direction, int plane, Set<FaceCell> faceCells) {
        Set<FaceCell> remaining = new HashSet<>(faceCells);
        List<AABB> boxes = new ArrayList<>();

        while (!remaining.isEmpty()) {
            FaceCell start = pickLowest(remaining);
            int maxU = extendU(remaining, start);
            int maxV = extendV(remaining, start, maxU);

            // Removing the covered cells puts each cell in exactly one box and ends the loop,
            // since start is always removed.
            for (int u = start.u(); u <= maxU; u++) {
                for (int v = start.v(); v <= maxV; v++) {
                    remaining.remove(new FaceCell(u, v));
                }
            }

            // Upper bounds are exclusive, so a single cell (2,3) gives u 2 to 3 and v 3 to 4.
            boxes.add(faceBox(direction, plane, start.u(), start.v(), maxU + 1, maxV + 1));
        }

        return boxes;
    }

    /**
     * Remaining edges come out as unit-length segments, one per boundary edge, and are not joined
     * into longer lines.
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
                    facePoint(direction, plane, edge.u2(), edge.v2())
            ));
        }
        return segments;
    }

    // Edges shared by two cells cancel out, leaving only the outer boundary.
    private static void toggleEdge(Set<FaceEdge> edges, FaceEdge edge) {
        if (!edges.add(edge)) {
            edges.remove(edge);
        }
    }

    /**
     * Picks the smallest v, then the smallest u, so merging starts at the same cell whatever the
     * hash order, with no remaining cell before it in its row.
     */
    private static FaceCell pickLowest(Set<FaceCell> cells) {
        FaceCell best = null;
        for (FaceCell cell : cells) {
            if (best == null
                    || cell.v() < best.v()
                    || (cell.v() == best.v() && cell.u() < best.u())) {
                best = cell;
            }
        }
        return best;
    }

    private static int extendU(Set<FaceCell> cells, FaceCell start) {
        int maxU = start.u();
        // Grows the run along u while the next cell in the start's row is still unmerged.
        while (cells.contains(new FaceCell(maxU + 1, start.v()))) {
            maxU++;
        }
        return maxU;
    }

    private static int extendV(Set<FaceCell> cells, FaceCell start, int maxU) {
        int maxV = start.v();
        while (canExtendV(cells, start, maxU, maxV + 1)) {
            maxV++;
        }
        return maxV;
    }

    /**
     * A row is added only if every u from start.u to maxU is still present at nextV.
     */
    private static boolean canExtendV(Set<FaceCell> cells, FaceCell start, int maxU, int nextV) {
        for (int u = start.u(); u <= maxU; u++) {
            if (!cells.contains(new FaceCell(u, nextV))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Integer coordinate of the face plane: the block's own coordinate for WEST, DOWN and NORTH,
     * and one more for the opposite faces.
     */
    private static int planeOf(BlockPos pos, Direction direction) {
        return switch (direction) {
            case WEST -> pos.getX();
            case EAST -> pos.getX() + 1;
            case DOWN -> pos.getY();
            case UP -> pos.getY() + 1;
            case NORTH -> pos.getZ();
            case SOUTH -> pos.getZ() + 1;
        };
    }

    /**
     * Maps a face to its two in-plane axes in x, y, z order; faceBox and facePoint use the same
     * order to map back to world space.
     */
    private static FaceCell faceCellOf(BlockPos pos, Direction direction) {
        return switch (direction) {
            case WEST, EAST -> new FaceCell(pos.getY(), pos.getZ());
            case DOWN, UP -> new FaceCell(pos.getX(), pos.getZ());
            case NORTH, SOUTH -> new FaceCell(pos.getX(), pos.getY());
        };
    }

    private static AABB faceBox(Direction direction, int plane, int minU, int minV, int maxUExclusive, int maxVExclusive) {
        return switch (direction) {
            case WEST -> new AABB(plane, minU, minV, plane + FACE_THICKNESS, maxUExclusive, maxVExclusive);
            case EAST -> new AABB(plane - FACE_THICKNESS, minU, minV, plane, maxUExclusive, maxVExclusive);
            case DOWN -> new AABB(minU, plane, minV, maxUExclusive, plane + FACE_THICKNESS, maxVExclusive);
            case UP -> new AABB(minU, plane - FACE_THICKNESS, minV, maxUExclusive, plane, maxVExclusive);
            case NORTH -> new AABB(minU, minV, plane, maxUExclusive, maxVExclusive, plane + FACE_THICKNESS);
            case SOUTH -> new AABB(minU, minV, plane - FACE_THICKNESS, maxUExclusive, maxVExclusive, plane);
        };
    }

    /**
     * For example, an UP face at plane 65 gets y 65.002, and a DOWN face at plane 64 gets y
     * 63.998.
     */
    private static Vec3 facePoint(Direction direction, int plane, int u, int v) {
        double offsetX = direction.getStepX() * OUTLINE_OFFSET;
        double offsetY = direction.getStepY() * OUTLINE_OFFSET;
        double offsetZ = direction.getStepZ() * OUTLINE_OFFSET;
        return switch (direction) {
            case WEST, EAST -> new Vec3(plane + offsetX, u + offsetY, v + offsetZ);
            case DOWN, UP -> new Vec3(u + offsetX, plane + offsetY, v + offsetZ);
            case NORTH, SOUTH -> new Vec3(u + offsetX, v + offsetY, plane + offsetZ);
        };
    }

    private record PreviewMesh(List<AABB> faceBoxes, List<LineSegment> outlineSegments) {
    }

    private record LineSegment(Vec3 start, Vec3 end) {
    }

    private record FaceCell(int u, int v) {
    }

    private record FaceEdge(int u1, int v1, int u2, int v2) {
        /**
         * Normalises endpoint order so the edge shared by two neighbouring cells compares equal:
         * cell (1,0)'s left edge (1,1)->(1,0) becomes (1,0)->(1,1), matching cell (0,0)'s right
         * edge.
         */
        private static FaceEdge of(int u1, int v1, int u2, int v2) {
            if (u1 < u2 || (u1 == u2 && v1 <= v2)) {
                return new FaceEdge(u1, v1, u2, v2);
            }
            return new FaceEdge(u2, v2, u1, v1);
        }
    }
}
