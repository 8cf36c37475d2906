/*
 * Fixed tuning values for build power and placement speed, with the math that turns a power into a
 * grid size. Power is clamped to 1..6 and the radius is power minus 1, so power 1 covers a single
 * block and power 6 covers 11x11, which matches MAX_BUILD_DIAMETER.
 */
package fr.ixrerix.builder;

public final class BuilderConfig {
    public static final int MIN_BUILD_POWER = 1;
    public static final int DEFAULT_BUILD_POWER = 2;
    public static final int MAX_BUILD_POWER = 6;
    public static final int MAX_BUILD_DIAMETER = MAX_BUILD_POWER * 2 - 1;
    public static final int BUILD_POWER_SCROLL_STEP = 1;
    /**
     * Half a placement per tick means one block every two server ticks in survival.
     */
    public static final float SURVIVAL_BUILD_PROGRESS_PER_TICK = 0.5F;

    private BuilderConfig() {
    }

    public static int clampBuildPower(int power) {
        return Math.max(MIN_BUILD_POWER, Math.min(MAX_BUILD_POWER, power));
    }

    public static int buildRadius(int power) {
        return clampBuildPower(power) - 1;
    }

    public static int buildDiameter(int power) {
        return buildRadius(power) * 2 + 1;
    }
}
