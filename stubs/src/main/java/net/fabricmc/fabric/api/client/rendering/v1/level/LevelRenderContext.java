// Stand-in for Fabric API's LevelRenderContext.
package net.fabricmc.fabric.api.client.rendering.v1.level;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.SubmitNodeCollector;

public record LevelRenderContext(PoseStack poseStack, MultiBufferSource bufferSource, SubmitNodeCollector submitNodeCollector) {}
