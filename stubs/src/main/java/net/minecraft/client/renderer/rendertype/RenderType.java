// Stand-in for Minecraft 26.1.2's RenderType, known by its name.
package net.minecraft.client.renderer.rendertype;

public record RenderType(String name) {}
