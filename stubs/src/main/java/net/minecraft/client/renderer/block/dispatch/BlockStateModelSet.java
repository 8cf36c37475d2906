// Stand-in for Minecraft 26.1.2's BlockStateModelSet: the model of each block state.
package net.minecraft.client.renderer.block.dispatch;

import net.minecraft.world.level.block.state.BlockState;

public class BlockStateModelSet {
    public BlockStateModel get(BlockState state) { return new BlockStateModel(); }
}
