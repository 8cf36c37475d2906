// Stand-in for Minecraft 26.1.2's Language: en_us translations read from each mod's lang file.
package net.minecraft.locale;

import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Language {
    private static final Map<String, String> TRANSLATIONS = new HashMap<>();

    /**
     * Reads only en_us.json from the class path, skipping namespaces without one, unlike the
     * game's resource-pack language loading.
     */
    public static void load(String namespace) throws java.io.IOException {
        var stream = ClassLoader.getSystemResourceAsStream("assets/" + namespace + "/lang/en_us.json");
        if (stream == null) return;
        try (Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) { JsonParser.parseReader(reader).getAsJsonObject().entrySet().forEach(e -> TRANSLATIONS.put(e.getKey(), e.getValue().getAsString())); }
    }
    public static String get(String key) { return TRANSLATIONS.getOrDefault(key, key); }
}
