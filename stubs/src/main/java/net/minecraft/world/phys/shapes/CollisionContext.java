// Stand-in for Minecraft 26.1.2's CollisionContext: the entity a collision check is made for.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

public record CollisionContext(Entity entity) {
    public static CollisionContext of(Entity entity) { return new CollisionContext(entity); }
}
