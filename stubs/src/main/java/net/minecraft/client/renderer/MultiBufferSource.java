// Stand-in for Minecraft 26.1.2's MultiBufferSource: one recording buffer per render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.world.phys.Vec3;

/**
 * A class here, not the game's interface; buffers record vertices by render type name.
 */
public class MultiBufferSource {
    private final Map<String, List<double[]>> geometry;
    private final Vec3 camera;

    public MultiBufferSource(Map<String, List<double[]>> geometry, Vec3 camera) { this.geometry = geometry; this.camera = camera; }
    public VertexConsumer getBuffer(RenderType type) { return new VertexConsumer(geometry.computeIfAbsent(type.name(), k -> new ArrayList<>()), camera); }
}
