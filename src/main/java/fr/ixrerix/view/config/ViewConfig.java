/*
 * Loads the zoom settings from view.json in the Fabric config directory with Gson and falls back
 * to defaults when the file is absent or cannot be parsed. The values are then normalized into
 * range and written back, so the file on disk always holds the values in use. clamp keeps any FOV
 * between telephotoFov and quickProFov.
 */
package fr.ixrerix.view.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import fr.ixrerix.view.ViewClient;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.util.Mth;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ViewConfig {
    private static final Logger LOGGER = LoggerFactory.getLogger(ViewClient.MOD_ID);
    private static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .create();
    private static final Path CONFIG_PATH = FabricLoader.getInstance()
            .getConfigDir()
            .resolve("view.json");

    /**
     * These defaults apply to new instances, and to keys missing from the JSON when Gson builds
     * the object through the no-argument constructor.
     */
    private double telephotoFov = 10.0D;
    private double quickProFov = 110.0D;
    private double scrollStep = 5.0D;
    private boolean invertScroll = false;
    private boolean showActionBarValue = true;

    public static ViewConfig load() {
        ViewConfig config = null;

        if (Files.exists(CONFIG_PATH)) {
            try (Reader reader = Files.newBufferedReader(CONFIG_PATH, StandardCharsets.UTF_8)) {
                // Gson can return null here, for instance on an empty file, and that case falls
                // through to defaults below.
                config = GSON.fromJson(reader, ViewConfig.class);
            } catch (IOException | JsonParseException exception) {
                LOGGER.warn("Unable to read {}, using defaults.", CONFIG_PATH, exception);
            }
        }

        if (config == null) {
            config = new ViewConfig();
        }

        // Saving after a successful read adds any missing keys, and after a failed read it
        // overwrites the unreadable file with the defaults.
        config.normalize();
        config.save();
        return config;
    }

    public double telephotoFov() {
        return this.telephotoFov;
    }

    public double quickProFov() {
        return this.quickProFov;
    }

    public double scrollStep() {
        return this.scrollStep;
    }

    public boolean invertScroll() {
        return this.invertScroll;
    }

    public boolean showActionBarValue() {
        return this.showActionBarValue;
    }

    /**
     * With the defaults 10 and 110, clamp(5) gives 10 and clamp(120) gives 110.
     */
    public double clamp(double value) {
        return Mth.clamp(value, this.telephotoFov, this.quickProFov);
    }

    /**
     * telephotoFov is fixed first because it is the lower bound for quickProFov: 200 and 50 become
     * 170 and 170.
     */
    private void normalize() {
        this.telephotoFov = Mth.clamp(this.telephotoFov, 1.0D, 170.0D);
        this.quickProFov = Mth.clamp(this.quickProFov, this.telephotoFov, 170.0D);
        this.scrollStep = Mth.clamp(this.scrollStep, 0.5D, 40.0D);
    }

    private void save() {
        // Write errors are logged rather than thrown, so load still returns a usable config.
        try {
            Files.createDirectories(CONFIG_PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(CONFIG_PATH, StandardCharsets.UTF_8)) {
                GSON.toJson(this, writer);
            }
        } catch (IOException exception) {
            LOGGER.warn("Unable to write {}", CONFIG_PATH, exception);
        }
    }
}
