// Stand-in for Minecraft 26.1.2's Registry: entries stored under their ids.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;

public class Registry<T> {
    private final Map<Identifier, T> entries = new LinkedHashMap<>();
    /**
     * A repeated id silently replaces the entry, where the game's registry rejects duplicates.
     */
    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) { registry.entries.put(id, value); return value; }
    public Identifier getKey(T value) { return entries.entrySet().stream().filter(e -> e.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null); }
}
