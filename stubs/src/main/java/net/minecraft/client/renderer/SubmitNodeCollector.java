// Stand-in for Minecraft 26.1.2's SubmitNodeCollector: runs custom geometry at once with a copy of the pose.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.renderer.rendertype.RenderType;
import org.joml.Matrix4f;

public class SubmitNodeCollector {
    private final MultiBufferSource buffers;

    public SubmitNodeCollector(MultiBufferSource buffers) { this.buffers = buffers; }
    public void submitCustomGeometry(PoseStack poseStack, RenderType type, CustomGeometryRenderer renderer) { renderer.render(new PoseStack.Pose(new Matrix4f(poseStack.last().pose())), buffers.getBuffer(type)); }

    public interface CustomGeometryRenderer { void render(PoseStack.Pose pose, VertexConsumer consumer); }
}
