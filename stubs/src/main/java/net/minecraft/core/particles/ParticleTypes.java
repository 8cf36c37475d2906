// Stand-in for Minecraft 26.1.2's ParticleTypes.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final ParticleType BLOCK = new ParticleType("block");
}
