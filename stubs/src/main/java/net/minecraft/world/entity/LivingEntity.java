// Stand-in for Minecraft 26.1.2's LivingEntity: an entity with health.
package net.minecraft.world.entity;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class LivingEntity extends Entity {
    private final float maxHealth;
    private float health;

    public LivingEntity(EntityType<?> type, Level level, float maxHealth, float health) { super(type, level); this.maxHealth = maxHealth; this.health = health; }
    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) {}
    /**
     * Subtracts the full amount and always returns true, with none of Minecraft's armor,
     * invulnerability time or death handling.
     */
    @Override public boolean hurtServer(ServerLevel level, DamageSource source, float amount) { health -= amount; return true; }
    @Override protected void readAdditionalSaveData(ValueInput input) {}
    @Override protected void addAdditionalSaveData(ValueOutput output) {}
    public float getHealth() { return health; }
    public float getMaxHealth() { return maxHealth; }
    public boolean isDeadOrDying() { return health <= 0.0F; }
    @Override public boolean isAlive() { return super.isAlive() && !isDeadOrDying(); }
}
