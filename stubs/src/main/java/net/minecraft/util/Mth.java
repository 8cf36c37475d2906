// Stand-in for Minecraft 26.1.2's Mth: the maths helpers the mod calls.
package net.minecraft.util;

public final class Mth {
    public static double clamp(double value, double min, double max) { return value < min ? min : Math.min(value, max); }
    public static float clamp(float value, float min, float max) { return value < min ? min : Math.min(value, max); }
    public static int ceil(float value) { return (int) Math.ceil(value); }
}
