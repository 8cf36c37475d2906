// Stand-in for Minecraft 26.1.2's Block: a kind of block with its breaking speed, sound and traits.
package net.minecraft.world.level.block;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public final String id;
    /**
     * A fixed value here; Minecraft works the progress out from hardness and the player's tool.
     */
    public final float destroyProgress;
    public final SoundType soundType;
    public final boolean replaceable;
    public final boolean hasBlockEntity;
    private final BlockState defaultState = new BlockState(this);

    public Block(String id, float destroyProgress, SoundType soundType, boolean replaceable, boolean hasBlockEntity) { this.id = id; this.destroyProgress = destroyProgress; this.soundType = soundType; this.replaceable = replaceable; this.hasBlockEntity = hasBlockEntity; }
    public BlockState defaultBlockState() { return defaultState; }
    public BlockState getStateForPlacement(BlockPlaceContext context) { return defaultState; }
    @Override public String toString() { return id; }
}
