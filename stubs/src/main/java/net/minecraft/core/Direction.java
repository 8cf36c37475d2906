// Stand-in for Minecraft 26.1.2's Direction: the six faces with their steps and 3D data values.
package net.minecraft.core;

/**
 * The enum's default toString gives UP, where the game's Direction prints lowercase up.
 */
public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    private final int stepX;
    private final int stepY;
    private final int stepZ;

    Direction(int stepX, int stepY, int stepZ) { this.stepX = stepX; this.stepY = stepY; this.stepZ = stepZ; }
    public int getStepX() { return stepX; }
    public int getStepY() { return stepY; }
    public int getStepZ() { return stepZ; }
    public Axis getAxis() { return stepX != 0 ? Axis.X : stepY != 0 ? Axis.Y : Axis.Z; }
    public Direction getOpposite() { return values()[ordinal() ^ 1]; }
    public int get3DDataValue() { return ordinal(); }
    public static Direction from3DDataValue(int value) { return values()[Math.abs(value % 6)]; }

    public enum Axis { X, Y, Z }
}
