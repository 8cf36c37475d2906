// Stand-in for Minecraft 26.1.2's BlockPlaceContext: where a click with a block item places, replacing a replaceable clicked block in place.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class BlockPlaceContext {
    private final Player player;
    private final InteractionHand hand;
    private final ItemStack stack;
    private final BlockPos clickedPos;

    public BlockPlaceContext(Player player, InteractionHand hand, ItemStack stack, BlockHitResult hit) {
        this.player = player;
        this.hand = hand;
        this.stack = stack;
        boolean replaceClicked = player.level().getBlockState(hit.getBlockPos()).canBeReplaced();
        this.clickedPos = replaceClicked ? hit.getBlockPos() : hit.getBlockPos().relative(hit.getDirection());
    }
    public static BlockPlaceContext at(BlockPlaceContext context, BlockPos pos, Direction direction) {
        Vec3 hit = Vec3.atLowerCornerOf(pos).add(new Vec3(0.5 + direction.getStepX() * 0.5, 0.5 + direction.getStepY() * 0.5, 0.5 + direction.getStepZ() * 0.5));
        return new BlockPlaceContext(context.player, context.hand, context.stack, new BlockHitResult(hit, direction, pos, false));
    }
    public BlockPos getClickedPos() { return clickedPos; }
    /**
     * Asks only the block's replaceable flag, where Minecraft asks whether the state can be
     * replaced by this placement.
     */
    public boolean canPlace() { return getLevel().getBlockState(clickedPos).canBeReplaced(); }
    public Level getLevel() { return player.level(); }
    public Player getPlayer() { return player; }
    public ItemStack getItemInHand() { return stack; }
}
