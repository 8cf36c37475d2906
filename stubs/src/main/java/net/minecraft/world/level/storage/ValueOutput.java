// Stand-in for Minecraft 26.1.2's ValueOutput; the stand-in saves nothing.
package net.minecraft.world.level.storage;

public interface ValueOutput {}
