// Stand-in for Minecraft 26.1.2's Font: six pixels a character, nine a line.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    public final int lineHeight = 9;

    public int width(Component text) { return text.getString().length() * 6; }
}
