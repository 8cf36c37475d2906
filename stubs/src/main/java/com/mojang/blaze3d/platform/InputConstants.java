// Stand-in for Minecraft 26.1.2's InputConstants: key codes and input types.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_B = 66;
    public static final int KEY_M = 77;
    public static final int KEY_P = 80;

    public enum Type { KEYSYM, MOUSE }
}
