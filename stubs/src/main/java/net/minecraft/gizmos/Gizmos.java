// Stand-in for Minecraft 26.1.2's Gizmos: debug lines added to the collection that is open.
package net.minecraft.gizmos;

import java.util.List;
import net.minecraft.world.phys.Vec3;

public final class Gizmos {
    private static List<Properties> collector;

    public static TemporaryCollection withCollector(List<Properties> list) { List<Properties> previous = collector; collector = list; return () -> collector = previous; }
    /**
     * Keeps no start, end, colour or width, only the on-top flag, where the game draws from them.
     */
    public static Properties line(Vec3 start, Vec3 end, int color, float width) { Properties line = new Properties(); if (collector != null) collector.add(line); return line; }

    public interface TemporaryCollection extends AutoCloseable { @Override void close(); }
    public static class Properties {
        public boolean alwaysOnTop;

        public Properties setAlwaysOnTop() { alwaysOnTop = true; return this; }
    }
}
