// Stand-in for Minecraft 26.1.2's Entity: position, riding, ticking and removal.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static int nextId;
    private final EntityType<?> type;
    private final Level level;
    private final int id = ++nextId;
    private final UUID uuid = UUID.randomUUID();
    private final List<Entity> passengers = new ArrayList<>();
    private Vec3 position = new Vec3(0.0, 0.0, 0.0);
    private Entity vehicle;
    private boolean removed;
    private boolean shiftKeyDown;
    public int tickCount;

    protected Entity(EntityType<?> type, Level level) { this.type = type; this.level = level; }
    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);
    public abstract boolean hurtServer(ServerLevel level, DamageSource source, float amount);
    protected abstract void readAdditionalSaveData(ValueInput input);
    protected abstract void addAdditionalSaveData(ValueOutput output);
    public void tick() { tickCount++; }
    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public int getId() { return id; }
    public UUID getUUID() { return uuid; }
    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public Vec3 position() { return position; }
    /**
     * Ignores partialTick and gives the current position, where Minecraft interpolates from the
     * previous tick's position.
     */
    public Vec3 getPosition(float partialTick) { return position; }
    public float getBbHeight() { return type.getDimensions().height(); }
    public AABB getBoundingBox() { float w = type.getDimensions().width() / 2; return new AABB(getX() - w, getY(), getZ() - w, getX() + w, getY() + getBbHeight(), getZ() + w); }
    /**
     * Worked out from the block just below, where Minecraft keeps a flag set by movement
     * collisions.
     */
    public boolean onGround() { return !isPassenger() && !level.getBlockState(BlockPos.containing(getX(), getY() - 0.01, getZ())).canBeReplaced(); }
    public boolean isAlive() { return !removed; }
    public boolean isRemoved() { return removed; }
    public void discard() { removed = true; new ArrayList<>(passengers).forEach(Entity::stopRiding); stopRiding(); }
    public boolean startRiding(Entity ride) { if (ride == this || ride == vehicle) return false; stopRiding(); vehicle = ride; ride.passengers.add(this); return true; }
    public void stopRiding() { if (vehicle != null) { vehicle.passengers.remove(this); vehicle = null; } }
    public Entity getVehicle() { return vehicle; }
    public boolean isPassenger() { return getVehicle() != null; }
    public boolean isVehicle() { return !passengers.isEmpty(); }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }
    /**
     * Taken from the shift flag; Minecraft checks the entity's crouching pose instead.
     */
    public boolean isCrouching() { return shiftKeyDown && !isPassenger(); }
}
