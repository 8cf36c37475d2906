/*
 * Fixed tuning constants, plus a clamp that forces any requested vein power into 1..256, so 0
 * becomes 1 and 300 becomes 256.
 */
package fr.ixrerix.miner;

public final class MinerConfig {
    public static final int SEARCH_RADIUS = 6;
    public static final int MIN_VEIN_POWER = 1;
    public static final int DEFAULT_VEIN_POWER = 12;
    public static final int MAX_VEIN_POWER = 256;
    public static final int VEIN_POWER_SCROLL_STEP = 1;

    private MinerConfig() {
    }

    public static int clampVeinPower(int power) {
        return Math.max(MIN_VEIN_POWER, Math.min(MAX_VEIN_POWER, power));
    }
}
