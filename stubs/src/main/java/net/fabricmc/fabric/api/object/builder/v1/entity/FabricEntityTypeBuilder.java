// Stand-in for Fabric API's FabricEntityTypeBuilder: builds an EntityType around the given factory; tracking settings have no use here.
package net.fabricmc.fabric.api.object.builder.v1.entity;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public final class FabricEntityTypeBuilder<T extends Entity> {
    private final EntityType.EntityFactory<T> factory;
    private EntityDimensions dimensions = EntityDimensions.fixed(1.0F, 1.0F);

    private FabricEntityTypeBuilder(EntityType.EntityFactory<T> factory) { this.factory = factory; }
    /**
     * The category is dropped, unlike Fabric, which builds it into the type.
     */
    public static <T extends Entity> FabricEntityTypeBuilder<T> create(MobCategory category, EntityType.EntityFactory<T> factory) { return new FabricEntityTypeBuilder<>(factory); }
    public FabricEntityTypeBuilder<T> dimensions(EntityDimensions dimensions) { this.dimensions = dimensions; return this; }
    /**
     * Changes nothing; Fabric's version stops the type being summoned by command.
     */
    public FabricEntityTypeBuilder<T> disableSummon() { return this; }
    public FabricEntityTypeBuilder<T> trackRangeBlocks(int range) { return this; }
    public FabricEntityTypeBuilder<T> trackedUpdateRate(int rate) { return this; }
    public FabricEntityTypeBuilder<T> forceTrackedVelocityUpdates(boolean force) { return this; }
    public EntityType<T> build(ResourceKey<EntityType<?>> key) { return new EntityType<>(factory, dimensions); }
}
