// Stand-in for Minecraft 26.1.2's Blocks: the few blocks of the stand-in world, by id.
package net.minecraft.world.level.block;

import java.util.Map;

public final class Blocks {
    public static final Block AIR = new Block("air", 0.0F, SoundType.STONE, true, false);
    public static final Block SHORT_GRASS = new Block("short_grass", 1.0F, SoundType.GRASS, true, false);
    public static final Map<String, Block> BY_ID = Map.of("air", AIR, "short_grass", SHORT_GRASS,
            "stone", new Block("stone", 0.3F, SoundType.STONE, false, false), "dirt", new Block("dirt", 0.5F, SoundType.GRAVEL, false, false),
            "iron_ore", new Block("iron_ore", 0.25F, SoundType.STONE, false, false), "bedrock", new Block("bedrock", 0.0F, SoundType.STONE, false, false),
            "chest", new Block("chest", 0.2F, SoundType.WOOD, false, true));
}
