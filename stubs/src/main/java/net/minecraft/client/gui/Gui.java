// Stand-in for Minecraft 26.1.2's Gui: the crosshair, then the HUD elements.
package net.minecraft.client.gui;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.DeltaTracker;

public class Gui {
    public void render(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) { renderCrosshair(graphics, deltaTracker); HudElementRegistry.render(graphics, deltaTracker); }
    private void renderCrosshair(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) { graphics.crosshair = true; }
}
