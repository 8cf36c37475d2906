// Stand-in for Minecraft 26.1.2's BlockItem: places its block where a placement context points.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block) { super(block.id); this.block = block; }
    public Block getBlock() { return block; }
    public BlockPlaceContext updatePlacementContext(BlockPlaceContext context) { return context; }

    /**
     * Never calls updatePlacementContext and plays no place sound, both of which Minecraft's place
     * does.
     */
    public InteractionResult place(BlockPlaceContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        BlockState state = block.getStateForPlacement(context);
        if (!context.canPlace() || !state.canSurvive(level, pos) || !level.isUnobstructed(state, pos, CollisionContext.of(context.getPlayer()))) return InteractionResult.FAIL;
        level.setBlock(pos, state, 3);
        if (!context.getPlayer().isCreative()) context.getItemInHand().shrink(1);
        return InteractionResult.SUCCESS;
    }
}
