/*
 * Checks that config/previewer.json changes the previewer: the file written before all tests turns
 * on the ghost while crouching and silences the toggle message, and a truncated file gives
 * defaults. The file is deleted once all tests have run.
 */
package dev.ixrerix.previewer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.zalvilio.minecrafter.Game;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PreviewerSettingsTest {
    private static final Path FILE = Path.of("config", "previewer.json");

    @BeforeAll
    static void writeSettingsBeforeTheGameStarts() throws IOException {
        Files.createDirectories(FILE.getParent());
        Files.writeString(FILE, "{\"showWhileCrouching\": true, \"showToggleMessage\": false}");
    }

    @AfterAll
    static void leaveTheDefaultsForOtherRuns() throws IOException {
        Files.deleteIfExists(FILE);
    }

    @Test
    void crouchingShowsTheGhostAndTheToggleCanBeSilent() {
        Game.fresh();
        Game.run("fill stone -3 63 -3 3 63 3", "pos 0.5 64 0.5", "hold stone", "aim 2 63 2 up", "press key.sneak", "tick");
        // Crouching alone shows the six-quad ghost, with the toggle never pressed.
        assertTrue(Game.look("geometry").startsWith("translucent_moving_block: 6 quads"));

        Game.run("release key.sneak", "tick");
        assertEquals("none", Game.look("geometry"));
        // The toggle still turns the preview on, but no message appears.
        Game.run("tap key.previewer.toggle", "tick");
        assertEquals("none", Game.look("overlay"));
        assertTrue(Game.look("geometry").startsWith("translucent_moving_block: 6 quads"));
    }

    @Test
    void aMalformedFileFallsBackToDefaults() throws IOException {
        Game.fresh();
        // Overwriting the file with unfinished JSON makes load fall back to crouching off and the
        // message on.
        Files.writeString(FILE, "{\"showWhileCrouching\": true,");
        PreviewerConfig config = PreviewerConfig.load();
        assertFalse(config.showWhileCrouching());
        assertTrue(config.showToggleMessage());
    }
}
