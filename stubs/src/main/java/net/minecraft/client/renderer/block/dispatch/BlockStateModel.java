// Stand-in for Minecraft 26.1.2's BlockStateModel: one cube part for every state.
package net.minecraft.client.renderer.block.dispatch;

import java.util.List;
import net.minecraft.util.RandomSource;

public class BlockStateModel {
    public void collectParts(RandomSource random, List<BlockStateModelPart> parts) { parts.add(new BlockStateModelPart()); }
}
