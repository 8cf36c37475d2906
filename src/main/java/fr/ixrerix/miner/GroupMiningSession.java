/*
 * Runs one player's timed break of a connected group of same-type blocks, collected once when the
 * session is created. `create` validates the origin and builds the selection. After that, `tick`
 * is called once per server tick and adds the player's per-tick destroy speed on the origin to a
 * shared progress value. It draws matching crack stages on every selected block and finally breaks
 * them all in `complete`. `stop` and `complete` both clear the crack overlays, so a session that
 * ends any other way leaves no stray cracks behind.
 */
package fr.ixrerix.miner;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;

public final class GroupMiningSession {
    private static final int DESTROY_PARTICLE_COUNT = 12;
    private static final double DESTROY_PARTICLE_SPREAD = 0.35D;
    private static final double DESTROY_PARTICLE_SPEED = 0.05D;
    private static final float MIN_DESTROY_SOUND_VOLUME = 0.8F;
    private static final float DESTROY_SOUND_VOLUME_MULTIPLIER = 0.6F;
    private static final float DESTROY_SOUND_MIN_PITCH_MULTIPLIER = 0.85F;
    private static final float DESTROY_SOUND_PITCH_VARIANCE = 0.25F;

    private final ServerPlayer player;
    private final ServerLevel level;
    private final BlockPos origin;
    private final BlockState originState;
    private final Block targetBlock;
    private final int veinPower;
    private final List<BlockPos> selection;
    /**
     * Progress needed to finish, one full block's worth per selected block, so a 5-block group
     * takes five times as long as mining the origin alone.
     */
    private final float requiredProgress;
    /**
     * Accumulated destroy progress, from zero up to `requiredProgress`.
     */
    private float progress;

    private GroupMiningSession(
        ServerPlayer player,
        ServerLevel level,
        BlockPos origin,
        BlockState originState,
        int veinPower,
        List<BlockPos> selection
    ) {
        this.player = player;
        this.level = level;
        this.origin = origin;
        this.originState = originState;
        this.targetBlock = originState.getBlock();
        this.veinPower = veinPower;
        this.selection = selection;
        // The `max` with 1 keeps the later division in `tick` away from zero, although `create`
        // never builds a session with an empty selection.
        this.requiredProgress = Math.max(1.0F, selection.size());
    }

    /**
     * Returns null when the origin is unloaded, out of reach, or yields no selectable blocks;
     * callers treat null as "nothing to mine".
     */
    public static GroupMiningSession create(ServerPlayer player, BlockPos origin, int veinPower) {
        ServerLevel level = player.level();
        if (!level.isLoaded(origin) || !player.canInteractWithBlock(origin, 1.0D)) {
            return null;
        }
        BlockState originState = level.getBlockState(origin);
        // Clamped here so that `matches` and `progressId` can rely on vein power and selection
        // size both staying within 1..MAX_VEIN_POWER.
        int clampedPower = MinerConfig.clampVeinPower(veinPower);
        List<BlockPos> selection = VeinSelection.collectPreview(level, origin, originState, clampedPower);
        if (selection.isEmpty()) {
            return null;
        }
        return new GroupMiningSession(player, level, origin, originState, clampedPower, selection);
    }

    /**
     * The requested power is clamped the same way as at creation, so 300 and 256 count as the same
     * request and do not restart progress.
     */
    public boolean matches(BlockPos blockPos, int requestedVeinPower) {
        return this.origin.equals(blockPos) && this.veinPower == MinerConfig.clampVeinPower(requestedVeinPower);
    }

    public void breakInstantly() {
        complete();
    }

    /**
     * Returns false once the session has ended, either finished or abandoned, and the caller then
     * drops it.
     */
    public boolean tick() {
        if (!this.player.isAlive() || this.player.level() != this.level) {
            stop();
            return false;
        }

        // Stops when the origin is no longer the target block, for example when something else has
        // broken it.
        if (!this.level.getBlockState(this.origin).is(this.targetBlock)) {
            stop();
            return false;
        }

        // The origin's state and position set the speed for the whole group, whatever the other
        // blocks are.
        float destroyDelta = this.originState.getDestroyProgress(this.player, this.level, this.origin);
        if (destroyDelta <= 0.0F) {
            // The first crack stage is shown, but progress does not advance while the player
            // cannot break the block.
            updateCracks(0);
            return true;
        }

        this.progress = Math.min(this.requiredProgress, this.progress + destroyDelta);
        float normalizedProgress = this.progress / this.requiredProgress;
        // Example: with 5 blocks and a delta of 0.5, three ticks give 1.5 / 5 = 0.3, which is
        // stage 3. At 1.0 the result would be 10, so the cap keeps it at the last valid stage, 9.
        int stage = Math.min(9, (int) (normalizedProgress * 10.0F));
        updateCracks(stage);

        if (this.progress >= this.requiredProgress) {
            complete();
            return false;
        }
        return true;
    }

    public void stop() {
        updateCracks(-1);
    }

    /**
     * Cracks are cleared first, while each overlay id still maps to its original position.
     */
    private void complete() {
        updateCracks(-1);
        for (BlockPos pos : this.selection) {
            BlockState state = this.level.getBlockState(pos);
            // Each position is rechecked because blocks may have changed since selection. Breaking
            // goes through the player's game mode, so the normal per-block break handling applies.
            if (state.is(this.targetBlock) && this.player.gameMode.destroyBlock(pos)) {
                // The effect plays only if the block really changed, since a break call can report
                // success while the block stays in place.
                if (!this.level.getBlockState(pos).is(this.targetBlock)) {
                    playDestroyEffect(pos, state);
                }
            }
        }
    }

    private void playDestroyEffect(BlockPos pos, BlockState state) {
        SoundType soundType = state.getSoundType();
        // Example: a sound volume of 1.0 gives (1.0 + 1) × 0.6 = 1.2, while 0.2 gives 0.72, which
        // is raised to the 0.8 floor.
        float volume = Math.max(
            MIN_DESTROY_SOUND_VOLUME,
            (soundType.getVolume() + 1.0F) * DESTROY_SOUND_VOLUME_MULTIPLIER
        );
        // The pitch is scaled randomly within [0.85, 1.10) so that many simultaneous breaks do not
        // sound identical.
        float pitch = soundType.getPitch()
            * (DESTROY_SOUND_MIN_PITCH_MULTIPLIER + this.level.getRandom().nextFloat() * DESTROY_SOUND_PITCH_VARIANCE);
        this.level.playSound(null, pos, soundType.getBreakSound(), SoundSource.BLOCKS, volume, pitch);
        this.level.sendParticles(
            new BlockParticleOption(ParticleTypes.BLOCK, state),
            pos.getX() + 0.5D,
            pos.getY() + 0.5D,
            pos.getZ() + 0.5D,
            DESTROY_PARTICLE_COUNT,
            DESTROY_PARTICLE_SPREAD,
            DESTROY_PARTICLE_SPREAD,
            DESTROY_PARTICLE_SPREAD,
            DESTROY_PARTICLE_SPEED
        );
    }

    private void updateCracks(int stage) {
        for (int i = 0; i < this.selection.size(); i++) {
            BlockPos pos = this.selection.get(i);
            // A stage of -1 removes an overlay, so positions that no longer hold the target block
            // are cleared instead of showing stale cracks.
            int displayStage = this.level.getBlockState(pos).is(this.targetBlock) ? stage : -1;
            this.level.destroyBlockProgress(progressId(i), pos, displayStage);
        }
    }

    // Crack overlay id, distinct per player and per selected block.
    private int progressId(int index) {
        // The index stays below MAX_VEIN_POWER because the selection is capped at the clamped
        // power, so each player's ids fill their own 256-wide block.
        return 5_000_000 + this.player.getId() * MinerConfig.MAX_VEIN_POWER + index;
    }
}
