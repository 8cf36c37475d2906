// Stand-in for Minecraft 26.1.2's Screen, an open menu.
package net.minecraft.client.gui.screens;

public class Screen {}
