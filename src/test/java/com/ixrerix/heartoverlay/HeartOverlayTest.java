/*
 * Checks the hearts drawn over a crouching player's target mob by reading the quads the game
 * reports through look. Most cases go through hearts, which starts another fresh world, spawns the
 * mob, aims, sneaks for one tick and returns the look text.
 */
package com.ixrerix.heartoverlay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.zalvilio.minecrafter.Game;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HeartOverlayTest {
    private static final String HEARTS = "entity_translucent_emissive minecraft:textures/gui/sprites/hud/heart/";

    @BeforeEach
    void standOnAFloor() {
        Game.fresh();
        Game.run("fill stone -3 63 -3 3 63 3", "pos 0.5 64 0.5");
    }

    private static String hearts(String mob) {
        Game.fresh();
        Game.run("mob " + mob, "aim mob", "press key.sneak", "tick");
        return Game.run("look");
    }

    @Test
    void crouchingWhileAimingAtAMobShowsItsHealthAboveIt() {
        // Health 7 of 20: ten containers, one per two points, with 3 full hearts for 6 points and
        // a half heart for the odd point.
        Game.run("mob 2.5 64 2.5 20 7", "aim mob", "press key.sneak", "tick");
        String look = Game.run("look");
        assertTrue(look.contains(HEARTS + "container.png: 10 quads in 1 rows around (2.47, 66.32, 2.47)"));
        assertTrue(look.contains(HEARTS + "full.png: 3 quads"));
        assertTrue(look.contains(HEARTS + "half.png: 1 quads"));

        Game.run("release key.sneak", "tick");
        assertEquals("none", Game.look("geometry"));
        Game.run("press key.sneak", "aim none", "tick");
        assertEquals("none", Game.look("geometry"));
    }

    @Test
    void aSlotUnderOnePointIsEmpty() {
        // 6.9 gives 3 full hearts and leaves 0.9, under the one point a half heart needs, while
        // health 1 gives exactly one half.
        String look = hearts("2.5 64 2.5 20 6.9");
        assertTrue(look.contains(HEARTS + "full.png: 3 quads") && !look.contains("half.png"));
        assertTrue(hearts("2.5 64 2.5 20 1").contains(HEARTS + "half.png: 1 quads"));
    }

    /**
     * Rows are 10 pixels apart, one less for each row past the second, never under 3; a pixel is
     * 0.02 of a block.
     */
    @Test
    void rowsCloseUpAsTheyGrowInNumber() {
        // 51 points take 26 containers in 3 rows, so both gaps are 9 pixels, 0.18; 400 points take
        // 20 rows, where 10 minus 18 falls under the floor and gives 3 pixels, 0.06.
        assertTrue(hearts("2.5 64 2.5 51 51").contains(HEARTS + "container.png: 26 quads in 3 rows"));
        assertEquals(List.of(0.18, 0.18), rowGaps());
        assertTrue(hearts("2.5 64 2.5 400 400").contains(HEARTS + "container.png: 200 quads in 20 rows"));
        assertEquals(0.06, rowGaps().get(0));
    }

    /**
     * Groups the latest run's container quads into rows by y rounded to four places, bottom up,
     * averages each row to a centre and returns neighbouring centres' distances to three places.
     */
    private static List<Double> rowGaps() {
        Map<Long, List<double[]>> rows = Minecraft.getInstance().geometry.get(HEARTS + "container.png").stream()
                .collect(Collectors.groupingBy(quad -> Math.round(quad[1] * 10000), TreeMap::new, Collectors.toList()));
        List<double[]> centres = rows.values().stream().map(row -> new double[] {
                row.stream().mapToDouble(q -> q[0]).average().orElseThrow(),
                row.stream().mapToDouble(q -> q[1]).average().orElseThrow(),
                row.stream().mapToDouble(q -> q[2]).average().orElseThrow()}).toList();
        return java.util.stream.IntStream.range(1, centres.size()).mapToObj(i -> Math.round(Math.sqrt(
                Math.pow(centres.get(i)[0] - centres.get(i - 1)[0], 2) + Math.pow(centres.get(i)[1] - centres.get(i - 1)[1], 2)
                + Math.pow(centres.get(i)[2] - centres.get(i - 1)[2], 2)) * 1000) / 1000.0).toList();
    }

    @Test
    void noHeartsForADeadMobOrWithTheGuiHidden() {
        // A dead mob and a hidden GUI both draw nothing; hideGui is set back so later cases draw
        // the GUI.
        assertTrue(hearts("2.5 64 2.5 20 0").contains("geometry: none"));
        Minecraft.getInstance().options.hideGui = true;
        assertTrue(hearts("2.5 64 2.5 20 20").contains("geometry: none"));
        Minecraft.getInstance().options.hideGui = false;
    }
}
