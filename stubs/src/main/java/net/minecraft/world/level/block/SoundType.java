// Stand-in for Minecraft 26.1.2's SoundType: a block's volume, pitch, break and hit sounds.
package net.minecraft.world.level.block;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;

public class SoundType {
    public static final SoundType STONE = new SoundType(1.0F, 1.0F, "stone");
    public static final SoundType GRAVEL = new SoundType(1.0F, 1.0F, "gravel");
    public static final SoundType WOOD = new SoundType(1.0F, 1.0F, "wood");
    public static final SoundType GRASS = new SoundType(1.0F, 1.0F, "grass");
    private final float volume;
    private final float pitch;
    private final String name;

    /**
     * The game's constructor takes the sound events themselves, including step, place and fall
     * sounds, which this stub lacks.
     */
    public SoundType(float volume, float pitch, String name) { this.volume = volume; this.pitch = pitch; this.name = name; }
    public float getVolume() { return volume; }
    public float getPitch() { return pitch; }
    public SoundEvent getBreakSound() { return new SoundEvent(Identifier.fromNamespaceAndPath("minecraft", "block." + name + ".break")); }
    public SoundEvent getHitSound() { return new SoundEvent(Identifier.fromNamespaceAndPath("minecraft", "block." + name + ".hit")); }
}
