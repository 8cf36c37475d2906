// Stand-in for Fabric API's HudElementRegistry: HUD elements drawn each frame in order.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

public final class HudElementRegistry {
    private static final List<HudElement> ELEMENTS = new ArrayList<>();

    /**
     * Drops the id, unlike Fabric, which keys elements by it for later placement.
     */
    public static void addLast(Identifier id, HudElement element) { ELEMENTS.add(element); }
    public static void render(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) { ELEMENTS.forEach(e -> e.render(graphics, deltaTracker)); }

    public interface HudElement { void render(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker); }
}
