// Stand-in for Minecraft 26.1.2's ParticleType.
package net.minecraft.core.particles;

public record ParticleType(String name) {}
