// Stand-in for Minecraft 26.1.2's RandomSource, a seeded random generator.
package net.minecraft.util;

import java.util.Random;

public final class RandomSource {
    private final Random random;

    private RandomSource(long seed) { this.random = new Random(seed); }
    public static RandomSource create(long seed) { return new RandomSource(seed); }
    public static RandomSource create() { return new RandomSource(System.nanoTime()); }
    public float nextFloat() { return random.nextFloat(); }
}
