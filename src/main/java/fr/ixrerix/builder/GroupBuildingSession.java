/*
 * Places the blocks of one fixed selection in order for a player, either all at once or at a fixed
 * rate per server tick. The selection is computed once at creation by
 * BuildSelection.collectPreview. Each step tries tryPlace on successive entries, so a position
 * that can no longer be filled is skipped instead of blocking the rest. nextIndex and
 * placementProgress are the only state that changes.
 */
package fr.ixrerix.builder;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public final class GroupBuildingSession {
    private final ServerPlayer player;
    private final ServerLevel level;
    private final BlockPos origin;
    private final Direction face;
    private final Vec3 hitOffset;
    private final int buildPower;
    private final List<BlockPos> selection;
    /**
     * Fractional progress builds up across ticks, and each whole unit allows one placement.
     */
    private float placementProgress;
    /**
     * Index of the next selection entry to try; it only increases.
     */
    private int nextIndex;

    private GroupBuildingSession(ServerPlayer player, ServerLevel level, BlockPos origin, Direction face, Vec3 hitOffset, int buildPower, List<BlockPos> selection) {
        this.player = player;
        this.level = level;
        this.origin = origin;
        this.face = face;
        this.hitOffset = hitOffset;
        this.buildPower = buildPower;
        this.selection = selection;
    }

    public static GroupBuildingSession create(ServerPlayer player, BlockPos origin, Direction face, Vec3 hitOffset, int buildPower) {
        ServerLevel level = player.level();
        // The power is stored clamped, so matches compares a clamped value with a clamped value.
        int clampedPower = BuilderConfig.clampBuildPower(buildPower);
        List<BlockPos> selection = BuildSelection.collectPreview(player, level, origin, face, hitOffset, clampedPower);
        if (selection.isEmpty()) {
            return null;
        }

        return new GroupBuildingSession(player, level, origin, face, hitOffset, clampedPower, selection);
    }

    public boolean matches(BlockPos blockPos, Direction requestedFace, int requestedBuildPower) {
        return this.origin.equals(blockPos) && this.face == requestedFace && this.buildPower == BuilderConfig.clampBuildPower(requestedBuildPower);
    }

    public void buildInstantly() {
        // The loop runs until advanceOnce returns false, which happens once the last entry has
        // been tried.
        while (advanceOnce()) {
        }
    }

    public boolean tick() {
        // The session ends if the player has died or is no longer in the level the session was
        // created in.
        if (!this.player.isAlive() || this.player.level() != this.level) {
            stop();
            return false;
        }

        if (!BuildSelection.canUseBuilderItem(this.player) || this.nextIndex >= this.selection.size()) {
            stop();
            return false;
        }

        // At 0.5 per tick, the first tick reaches 0.5 and places nothing; the second reaches 1.0
        // and places one block, leaving 0.
        this.placementProgress += BuilderConfig.SURVIVAL_BUILD_PROGRESS_PER_TICK;
        while (this.placementProgress >= 1.0F) {
            this.placementProgress -= 1.0F;
            // False means the selection is used up, so the session ends.
            if (!advanceOnce()) {
                stop();
                return false;
            }
        }

        return true;
    }

    public void stop() {
    }

    private boolean advanceOnce() {
        while (this.nextIndex < this.selection.size()) {
            BlockPos targetPos = this.selection.get(this.nextIndex++);
            if (BuildSelection.tryPlace(this.player, this.origin, this.face, this.hitOffset, targetPos)) {
                // Returns true only while entries remain, so placing the last entry returns false
                // and tick ends the session right after the final block.
                return this.nextIndex < this.selection.size();
            }
        }

        return false;
    }
}
