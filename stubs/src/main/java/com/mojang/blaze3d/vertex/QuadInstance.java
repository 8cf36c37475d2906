// Stand-in for Minecraft 26.1.2's QuadInstance: colour, light and overlay of a drawn quad.
package com.mojang.blaze3d.vertex;

public class QuadInstance {
    private int color = -1;

    public void setColor(int color) { this.color = color; }
    public int getColor() { return color; }
    public void setLightCoords(int light) {}
    public void setOverlayCoords(int overlay) {}
}
