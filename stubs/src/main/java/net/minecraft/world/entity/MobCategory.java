// Stand-in for Minecraft 26.1.2's MobCategory.
package net.minecraft.world.entity;

public enum MobCategory { MISC }
