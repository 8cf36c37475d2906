// Stand-in for Minecraft 26.1.2's BlockParticleOption: block particles of a state.
package net.minecraft.core.particles;

import net.minecraft.world.level.block.state.BlockState;

public record BlockParticleOption(ParticleType type, BlockState state) implements ParticleOptions {
    @Override public String toString() { return type.name() + " " + state; }
}
