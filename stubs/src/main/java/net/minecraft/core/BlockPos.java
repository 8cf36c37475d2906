// Stand-in for Minecraft 26.1.2's BlockPos, an immutable block position.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
    public static BlockPos containing(double x, double y, double z) { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
    public BlockPos relative(Direction direction) { return relative(direction, 1); }
    public BlockPos relative(Direction direction, int distance) { return new BlockPos(x + direction.getStepX() * distance, y + direction.getStepY() * distance, z + direction.getStepZ() * distance); }
    public BlockPos immutable() { return this; }
    /**
     * Prints x y z, unlike the game's BlockPos{x=…, y=…, z=…} form.
     */
    @Override public String toString() { return x + " " + y + " " + z; }
}
