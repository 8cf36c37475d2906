// Stand-in for Minecraft 26.1.2's ModelManager.
package net.minecraft.client.resources.model;

import net.minecraft.client.renderer.block.dispatch.BlockStateModelSet;

/**
 * Loads no models, unlike the game.
 */
public class ModelManager {
    private final BlockStateModelSet blockStateModels = new BlockStateModelSet();

    public BlockStateModelSet getBlockStateModelSet() { return blockStateModels; }
}
