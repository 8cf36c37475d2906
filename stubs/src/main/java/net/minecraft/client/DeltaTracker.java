// Stand-in for Minecraft 26.1.2's DeltaTracker: frames fall on whole ticks here.
package net.minecraft.client;

public class DeltaTracker {
    public float getGameTimeDeltaPartialTick(boolean runsNormally) { return 1.0F; }
}
