// Stand-in for Minecraft 26.1.2's EntityType: makes entities with its factory; has the entity's size.
package net.minecraft.world.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = Registry.register(BuiltInRegistries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("minecraft", "player"), new EntityType<>(null, EntityDimensions.fixed(0.6F, 1.8F)));
    /**
     * With no factory, create throws for ZOMBIE here, where Minecraft makes a zombie.
     */
    public static final EntityType<LivingEntity> ZOMBIE = Registry.register(BuiltInRegistries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("minecraft", "zombie"), new EntityType<>(null, EntityDimensions.fixed(0.6F, 1.95F)));
    private final EntityFactory<T> factory;
    private final EntityDimensions dimensions;

    public EntityType(EntityFactory<T> factory, EntityDimensions dimensions) { this.factory = factory; this.dimensions = dimensions; }
    public T create(Level level, EntitySpawnReason reason) { return factory.create(this, level); }
    public EntityDimensions getDimensions() { return dimensions; }

    public interface EntityFactory<T extends Entity> { T create(EntityType<T> type, Level level); }
}
