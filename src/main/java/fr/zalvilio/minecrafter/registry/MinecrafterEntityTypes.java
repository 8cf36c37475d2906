/*
 * Registers the seat entity type with the game's entity registry in a static initializer.
 * register() only logs, but calling it loads the class, which runs that registration during mod
 * initialization instead of whenever SEAT is first touched.
 */
package fr.zalvilio.minecrafter.registry;

import fr.zalvilio.minecrafter.MinecrafterMod;
import fr.zalvilio.minecrafter.sit.MinecrafterSeatEntity;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public final class MinecrafterEntityTypes {
    public static final Identifier SEAT_ID = MinecrafterMod.id("seat");

    /**
     * The seat has a near-zero 0.001 hitbox and is marked as not summonable. It is tracked within
     * 16 blocks with an update rate of 1, without forced velocity updates. Its ResourceKey reuses
     * SEAT_ID, so the registry name and the key match.
     */
    public static final EntityType<MinecrafterSeatEntity> SEAT = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            SEAT_ID,
            FabricEntityTypeBuilder.create(MobCategory.MISC, MinecrafterSeatEntity::new)
                    .dimensions(EntityDimensions.fixed(0.001F, 0.001F))
                    .disableSummon()
                    .trackRangeBlocks(16)
                    .trackedUpdateRate(1)
                    .forceTrackedVelocityUpdates(false)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, SEAT_ID))
    );

    private MinecrafterEntityTypes() {
    }

    public static void register() {
        MinecrafterMod.LOGGER.debug("Registered Minecrafter entity types.");
    }
}
