// Stand-in for Minecraft 26.1.2's MouseHandler: the wheel; the game's own use of it is only counted.
package net.minecraft.client;

public class MouseHandler {
    public int gameScrolls;

    public void onScroll(long window, double horizontal, double vertical) { gameScrolls++; }
}
