// Stand-in for Minecraft 26.1.2's ServerLevel: the server's side of the world, with crack overlays, sounds and particles it sends.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public final Map<Integer, Integer> crackStages = new HashMap<>();
    public final List<String> particles = new ArrayList<>();

    public ServerLevel() { super(new HashMap<>(), new ArrayList<>(), new ArrayList<>(), false); }
    public void destroyBlockProgress(int id, BlockPos pos, int stage) { if (stage < 0 || stage > 9) crackStages.remove(id); else crackStages.put(id, stage); }
    /**
     * Records only the sound's path and ignores position, volume, pitch and the excluded player,
     * which Minecraft uses to send the sound nearby.
     */
    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { sounds.add(sound.location().path()); }
    public int sendParticles(ParticleOptions options, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { particles.add(count + " " + options); return count; }
}
