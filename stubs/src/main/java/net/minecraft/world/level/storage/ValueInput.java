// Stand-in for Minecraft 26.1.2's ValueInput; the stand-in saves nothing.
package net.minecraft.world.level.storage;

public interface ValueInput {}
