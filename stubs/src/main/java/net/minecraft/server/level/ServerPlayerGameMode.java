// Stand-in for Minecraft 26.1.2's ServerPlayerGameMode: the server's block use and block breaking.
package net.minecraft.server.level;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class ServerPlayerGameMode {
    private final ServerPlayer player;

    public ServerPlayerGameMode(ServerPlayer player) { this.player = player; }

    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        InteractionResult result = UseBlockCallback.EVENT.invoker().interact(player, level, hand, hit);
        if (result != InteractionResult.PASS) return result;
        return stack.getItem() instanceof BlockItem item ? item.place(new BlockPlaceContext(player, hand, stack, hit)) : InteractionResult.PASS;
    }

    /**
     * Only removes the block, with no drops or Fabric break events, both of which Minecraft's
     * destroyBlock brings.
     */
    public boolean destroyBlock(BlockPos pos) {
        BlockState state = player.level().getBlockState(pos);
        if (state.isAir() || state.getDestroyProgress(player, player.level(), pos) <= 0.0F) return false;
        return player.level().setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }
}
