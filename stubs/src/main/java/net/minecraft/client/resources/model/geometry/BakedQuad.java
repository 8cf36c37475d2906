// Stand-in for Minecraft 26.1.2's BakedQuad: one face of a block model.
package net.minecraft.client.resources.model.geometry;

import net.minecraft.core.Direction;

public record BakedQuad(Direction direction) {}
