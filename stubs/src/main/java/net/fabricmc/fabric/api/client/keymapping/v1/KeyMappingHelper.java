// Stand-in for Fabric API's KeyMappingHelper: adds a mod's key mapping to the game's.
package net.fabricmc.fabric.api.client.keymapping.v1;

import net.minecraft.client.KeyMapping;

public final class KeyMappingHelper {
    public static KeyMapping registerKeyMapping(KeyMapping key) { KeyMapping.ALL.put(key.getName(), key); return key; }
}
