// Stand-in for Minecraft 26.1.2's Level: blocks, entities and sounds of the one world, shared by the server's and the client's level.
package net.minecraft.world.level;

import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;

public abstract class Level {
    public final Map<BlockPos, BlockState> blocks;
    public final List<Entity> entities;
    public final List<String> sounds;
    private final boolean clientSide;
    private final RandomSource random = RandomSource.create();

    protected Level(Map<BlockPos, BlockState> blocks, List<Entity> entities, List<String> sounds, boolean clientSide) { this.blocks = blocks; this.entities = entities; this.sounds = sounds; this.clientSide = clientSide; }
    public boolean isClientSide() { return clientSide; }
    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    public boolean setBlock(BlockPos pos, BlockState state, int flags) { if (!isInWorldBounds(pos)) return false; if (state.isAir()) blocks.remove(pos); else blocks.put(pos, state); return true; }
    /**
     * Fixes heights at -64 to 319 and ignores x and z, where Minecraft takes the height from the
     * dimension.
     */
    public boolean isInWorldBounds(BlockPos pos) { return pos.getY() >= -64 && pos.getY() <= 319; }
    /**
     * Always true here; Minecraft checks whether the chunk is loaded.
     */
    public boolean isLoaded(BlockPos pos) { return true; }
    public RandomSource getRandom() { return random; }
    public boolean addFreshEntity(Entity entity) { return entities.add(entity); }

    public boolean isUnobstructed(BlockState state, BlockPos pos, CollisionContext context) {
        AABB box = new AABB(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1);
        return state.isAir() || entities.stream().noneMatch(e -> e instanceof LivingEntity && e.isAlive() && e.getBoundingBox().intersects(box));
    }
}
