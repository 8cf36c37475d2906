/*
 * Holds no synced or saved state and refuses damage; its only behaviour is to discard itself on
 * the server during any tick in which it carries no passenger.
 */
package fr.zalvilio.minecrafter.sit;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * The invisible seat a sitting player rides. It removes itself once nobody rides it, so standing
 * up leaves nothing behind.
 */
public class MinecrafterSeatEntity extends Entity {
    public MinecrafterSeatEntity(EntityType<? extends MinecrafterSeatEntity> type, Level level) {
        super(type, level);
    }

    @Override
    public void tick() {
        super.tick();
        // Server side only; a seat spawned empty goes on its first tick, so the rider must mount
        // first, as SitManager does right after adding it.
        if (!this.level().isClientSide() && !this.isVehicle()) {
            this.discard();
        }
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // Every hit is reported as not applied.
        return false;
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
    }
}
