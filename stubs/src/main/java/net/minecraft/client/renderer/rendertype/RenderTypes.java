// Stand-in for Minecraft 26.1.2's RenderTypes.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

/**
 * Returns name-only records, not the game's configured render types.
 */
public final class RenderTypes {
    public static RenderType translucentMovingBlock() { return new RenderType("translucent_moving_block"); }
    public static RenderType entityTranslucentEmissive(Identifier texture) { return new RenderType("entity_translucent_emissive " + texture); }
}
