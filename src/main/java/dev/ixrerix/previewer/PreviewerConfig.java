/*
 * Holds the previewer's two display options, read from previewer.json in the loader's config
 * directory with Gson. load falls back to defaults when the file is missing, unreadable, malformed
 * or parses to null. It always writes the result back, so a new file is created and absent keys
 * are filled with their defaults. Keys the class does not know are dropped on that rewrite. Write
 * failures are only logged.
 */
package dev.ixrerix.previewer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PreviewerConfig {
	private static final Logger LOGGER = LoggerFactory.getLogger("previewer");
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("previewer.json");

	/**
	 * These initializers are the defaults, and they also apply to keys absent from the JSON,
	 * because Gson builds the object through the no-argument constructor.
	 */
	private boolean showWhileCrouching = false;
	private boolean showToggleMessage = true;

	public static PreviewerConfig load() {
		PreviewerConfig config = null;

		if (Files.exists(CONFIG_PATH)) {
			try (Reader reader = Files.newBufferedReader(CONFIG_PATH, StandardCharsets.UTF_8)) {
				config = GSON.fromJson(reader, PreviewerConfig.class);
			} catch (IOException | JsonParseException exception) {
				LOGGER.warn("Unable to read {}, using defaults.", CONFIG_PATH, exception);
			}
		}

		// Reached when no file exists, reading or parsing failed, or Gson returned null, as it
		// does for an empty file.
		if (config == null) {
			config = new PreviewerConfig();
		}

		// Saving even after a successful read rewrites the file in pretty-printed form with
		// exactly the known keys.
		config.save();
		return config;
	}

	public boolean showWhileCrouching() {
		return this.showWhileCrouching;
	}

	public boolean showToggleMessage() {
		return this.showToggleMessage;
	}

	private void save() {
		try {
			// Creates the config directory if needed; any IOException here or while writing is
			// logged and the in-memory config still stands.
			Files.createDirectories(CONFIG_PATH.getParent());
			try (Writer writer = Files.newBufferedWriter(CONFIG_PATH, StandardCharsets.UTF_8)) {
				GSON.toJson(this, writer);
			}
		} catch (IOException exception) {
			LOGGER.warn("Unable to write {}", CONFIG_PATH, exception);
		}
	}
}
