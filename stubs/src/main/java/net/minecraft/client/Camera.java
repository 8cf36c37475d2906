// Stand-in for Minecraft 26.1.2's Camera: at the player's eyes, turned towards the crosshair's target.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;
import org.joml.Quaternionf;

public class Camera {
    public float calculateFov(float partialTicks) { return Minecraft.getInstance().options.fov; }
    /**
     * Eyes stay 1.62 above the feet; the game lowers them while crouching.
     */
    public Vec3 position() { var player = Minecraft.getInstance().player; return player == null ? new Vec3(0, 0, 0) : player.position().add(new Vec3(0, 1.62, 0)); }

    public Quaternionf rotation() {
        var target = Minecraft.getInstance().hitResult;
        if (target == null) return new Quaternionf();
        Vec3 look = target.getLocation().subtract(position());
        float yaw = (float) Math.atan2(-look.x, look.z);
        float pitch = (float) Math.atan2(-look.y, Math.sqrt(look.x * look.x + look.z * look.z));
        return new Quaternionf().rotationYXZ((float) Math.PI - yaw, -pitch, 0.0F);
    }
}
