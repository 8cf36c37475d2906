// Stand-in for Minecraft 26.1.2's Options: the game's key mappings, field of view and hidden GUI.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;

/**
 * Unlike the game's Options, keys here go through Fabric's KeyMappingHelper, and fov is a plain
 * int, not an option instance.
 */
public class Options {
    public final KeyMapping keyUp = key("key.forward", 87);
    public final KeyMapping keyLeft = key("key.left", 65);
    public final KeyMapping keyDown = key("key.back", 83);
    public final KeyMapping keyRight = key("key.right", 68);
    public final KeyMapping keyJump = key("key.jump", 32);
    public final KeyMapping keyShift = key("key.sneak", 340);
    public final KeyMapping keySprint = key("key.sprint", 341);
    public final KeyMapping keyAttack = key("key.attack", 0);
    public final KeyMapping keyUse = key("key.use", 1);
    public boolean hideGui;
    public int fov = 70;

    private static KeyMapping key(String name, int code) { return KeyMappingHelper.registerKeyMapping(new KeyMapping(name, InputConstants.Type.KEYSYM, code, KeyMapping.Category.MISC)); }
}
