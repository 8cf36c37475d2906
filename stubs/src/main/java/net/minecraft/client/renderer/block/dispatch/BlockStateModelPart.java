// Stand-in for Minecraft 26.1.2's BlockStateModelPart: a full cube, one quad on each face.
package net.minecraft.client.renderer.block.dispatch;

import java.util.List;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.core.Direction;

public class BlockStateModelPart {
    public List<BakedQuad> getQuads(Direction direction) { return direction == null ? List.of() : List.of(new BakedQuad(direction)); }
}
