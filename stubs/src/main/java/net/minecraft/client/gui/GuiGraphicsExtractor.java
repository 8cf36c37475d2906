// Stand-in for Minecraft 26.1.2's GuiGraphicsExtractor: records what the HUD draws in a frame.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {
    public final List<String> texts = new ArrayList<>();
    public boolean crosshair;

    public int guiWidth() { return 320; }
    public int guiHeight() { return 240; }
    public void text(Font font, Component text, int x, int y, int color, boolean shadow) { texts.add("\"" + text.getString() + "\" at " + x + "," + y); }
}
