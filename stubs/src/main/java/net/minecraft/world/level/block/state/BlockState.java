// Stand-in for Minecraft 26.1.2's BlockState: one state per block, answering from its block.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;

public final class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }
    public Block getBlock() { return block; }
    public boolean is(Block other) { return block == other; }
    public boolean isAir() { return block == Blocks.AIR; }
    public boolean hasBlockEntity() { return block.hasBlockEntity; }
    public boolean canBeReplaced() { return block.replaceable; }
    public float getDestroyProgress(Player player, Level level, BlockPos pos) { return block.destroyProgress; }
    public SoundType getSoundType() { return block.soundType; }
    /**
     * Short grass survives on any non-replaceable block below, where Minecraft needs dirt or
     * similar soil.
     */
    public boolean canSurvive(Level level, BlockPos pos) { return block != Blocks.SHORT_GRASS || !level.getBlockState(pos.relative(Direction.DOWN)).canBeReplaced(); }
    public RenderShape getRenderShape() { return isAir() ? RenderShape.INVISIBLE : RenderShape.MODEL; }
    public long getSeed(BlockPos pos) { return pos.hashCode(); }
    @Override public String toString() { return block.id; }
}
