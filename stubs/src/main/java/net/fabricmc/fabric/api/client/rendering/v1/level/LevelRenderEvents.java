// Stand-in for Fabric API's LevelRenderEvents.
package net.fabricmc.fabric.api.client.rendering.v1.level;

import net.fabricmc.fabric.api.event.Event;

public final class LevelRenderEvents {
    public static final Event<Render> COLLECT_SUBMITS = new Event<>(listeners -> context -> listeners.forEach(l -> l.onRender(context)));
    public static final Event<Render> AFTER_TRANSLUCENT_TERRAIN = new Event<>(listeners -> context -> listeners.forEach(l -> l.onRender(context)));

    public interface Render { void onRender(LevelRenderContext context); }
}
