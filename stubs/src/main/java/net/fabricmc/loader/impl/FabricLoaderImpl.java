// Stand-in for Fabric Loader's loading: reads fabric.mod.json, its language file and mixin configs, and runs the main then the client entry points.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.locale.Language;

public final class FabricLoaderImpl {
    private static JsonObject mod() throws java.io.IOException {
        try (Reader reader = new InputStreamReader(ClassLoader.getSystemResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) { return JsonParser.parseReader(reader).getAsJsonObject(); }
    }

    public static List<String> mixinConfigs() throws java.io.IOException {
        List<String> configs = new ArrayList<>();
        // Entries must be strings; Fabric also accepts objects giving a config and environment.
        mod().getAsJsonArray("mixins").forEach(e -> configs.add(e.getAsString()));
        return configs;
    }

    public static void startMods() throws Exception {
        JsonObject mod = mod();
        Language.load(mod.get("id").getAsString());
        // Entries must be class names; Fabric also takes objects and member references.
        for (JsonElement main : mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) ((ModInitializer) Class.forName(main.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
        for (JsonElement client : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) ((ClientModInitializer) Class.forName(client.getAsString()).getDeclaredConstructor().newInstance()).onInitializeClient();
    }
}
