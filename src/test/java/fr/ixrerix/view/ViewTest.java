/*
 * Checks the hold-to-zoom view, where the held view key sets the FOV and the wheel moves it, and
 * ViewConfig.load on missing, empty, truncated, partial and out-of-range files. The config file is
 * deleted once all tests have run.
 */
package fr.ixrerix.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.ixrerix.view.config.ViewConfig;
import fr.zalvilio.minecrafter.Game;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ViewTest {
    private static final Path FILE = Path.of("config", "view.json");

    @BeforeEach
    void enterAWorld() {
        Game.fresh();
    }

    @AfterAll
    static void leaveTheDefaultsForOtherRuns() throws IOException {
        Files.deleteIfExists(FILE);
    }

    @Test
    void holdingTheViewKeyZoomsAndTheWheelMovesTheZoom() {
        Game.run("press key.view.activate", "tick");
        assertEquals("10.0", Game.look("fov"));
        assertEquals("FOV 10.0", Game.look("overlay"));

        // With a step of 5, two notches give 20; ten down stop at 10.0 rather than going lower.
        Game.run("scroll 2", "tick");
        assertEquals("20.0", Game.look("fov"));
        Game.run("scroll -10", "tick");
        assertEquals("10.0", Game.look("fov"));

        // Releasing gives back the game's own 70.
        Game.run("release key.view.activate", "tick");
        assertEquals("70.0", Game.look("fov"));

        // With a screen open the view stays at 70 and the notch is left to the game.
        String look = Game.run("press key.view.activate", "screen open", "tick", "scroll 1", "tick", "look");
        assertTrue(look.contains("fov: 70.0\n") && look.contains("wheel left to the game: 1\n"));
    }

    @Test
    void fractionalNotchesRoundButAlwaysMoveAtLeastOneStep() {
        // 2.6 notches round to 3, 10 plus 15 is 25; 0.2 rounds to 0 but still moves one step, to
        // 30.
        Game.run("press key.view.activate", "tick", "scroll 2.6", "tick");
        assertEquals("25.0", Game.look("fov"));
        Game.run("scroll 0.2", "tick");
        assertEquals("30.0", Game.look("fov"));
    }

    @Test
    void configFallsBackToDefaultsAndSavesNormalisedValues() throws IOException {
        Files.deleteIfExists(FILE);
        // A missing file gives defaults and is written out.
        ViewConfig missing = ViewConfig.load();
        assertEquals(10.0, missing.telephotoFov());
        assertTrue(Files.readString(FILE).contains("\"quickProFov\": 110.0"));

        // Empty and truncated files both give the default step of 5.
        Files.writeString(FILE, "");
        assertEquals(5.0, ViewConfig.load().scrollStep());
        Files.writeString(FILE, "{\"scrollStep\": 8,");
        assertEquals(5.0, ViewConfig.load().scrollStep());

        Files.writeString(FILE, "{\"invertScroll\": true}");
        ViewConfig partial = ViewConfig.load();
        assertTrue(partial.invertScroll());
        assertTrue(partial.showActionBarValue());
        assertEquals(110.0, partial.quickProFov());

        // 200 is lowered to 170, 90 is raised to the corrected telephoto value 170, and a step of
        // 0 becomes 0.5; the saved file holds the corrected values.
        Files.writeString(FILE, "{\"telephotoFov\": 200, \"quickProFov\": 90, \"scrollStep\": 0}");
        ViewConfig corrected = ViewConfig.load();
        assertEquals(170.0, corrected.telephotoFov());
        assertEquals(170.0, corrected.quickProFov());
        assertEquals(0.5, corrected.scrollStep());
        assertTrue(Files.readString(FILE).contains("\"telephotoFov\": 170.0"));
        assertFalse(Files.readString(FILE).contains("200"));
    }
}
