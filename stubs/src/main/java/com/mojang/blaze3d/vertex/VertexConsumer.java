// Stand-in for Minecraft 26.1.2's VertexConsumer: records each quad drawn, in world coordinates, for `look`.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.world.phys.Vec3;
import org.joml.Vector3f;

public class VertexConsumer {
    private final List<double[]> quads;
    private final Vec3 camera;
    private final List<Vector3f> vertices = new ArrayList<>();

    public VertexConsumer(List<double[]> quads, Vec3 camera) { this.quads = quads; this.camera = camera; }

    /**
     * Unlike the game's consumer, which writes every vertex to a buffer, this keeps only each
     * quad's centre, offset by the camera position, with colour -1.
     */
    public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
        vertices.add(pose.pose().transformPosition(x, y, z, new Vector3f()));
        if (vertices.size() == 4) {
            Vector3f centre = vertices.stream().reduce(new Vector3f(), (a, b) -> a.add(b)).div(4.0F);
            quads.add(new double[] {centre.x + camera.x, centre.y + camera.y, centre.z + camera.z, -1});
            vertices.clear();
        }
        return this;
    }
    public VertexConsumer setColor(int red, int green, int blue, int alpha) { return this; }
    public VertexConsumer setUv(float u, float v) { return this; }
    public VertexConsumer setOverlay(int overlay) { return this; }
    public VertexConsumer setLight(int light) { return this; }
    public VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) { return this; }
    public void putBakedQuad(PoseStack.Pose pose, BakedQuad quad, QuadInstance instance) {
        Vector3f at = pose.pose().getTranslation(new Vector3f());
        quads.add(new double[] {at.x + camera.x, at.y + camera.y, at.z + camera.z, instance.getColor()});
    }
}
