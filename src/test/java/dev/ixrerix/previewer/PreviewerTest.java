/*
 * Checks the placement ghost: once toggled on it marks where the held block would go against the
 * aimed face, and shows nothing where no block could be placed. Every case stands on a stone floor
 * holding stone and aiming at the top of 2 63 2.
 */
package dev.ixrerix.previewer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.zalvilio.minecrafter.Game;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PreviewerTest {
    private static final String GHOST = "translucent_moving_block: 6 quads in 1 rows around (2.00, 64.00, 2.00) colour #";

    @BeforeEach
    void standOnAFloor() {
        Game.fresh();
        Game.run("fill stone -3 63 -3 3 63 3", "pos 0.5 64 0.5", "hold stone", "aim 2 63 2 up");
    }

    @Test
    void toggleShowsAPulsingGhostWhereTheHeldBlockWouldGo() {
        Game.run("tick");
        assertEquals("none", Game.look("geometry"));

        Game.run("tap key.previewer.toggle", "tick");
        assertEquals("Placement preview on", Game.look("overlay"));
        String ghost = Game.look("geometry");
        assertTrue(ghost.startsWith(GHOST));
        // The two hex digits after '#' are the alpha, for example a0 is 160, and must stay within
        // 128 to 192 as the ghost pulses.
        int alpha = Integer.parseInt(ghost.substring(GHOST.length(), GHOST.length() + 2), 16);
        assertTrue(alpha >= 128 && alpha <= 192);

        // The spot above 0 63 0 is where the player stands, and a stick is not a block.
        Game.run("aim 0 63 0 up", "tick");
        assertEquals("none", Game.look("geometry"));
        Game.run("aim 2 63 2 up", "hold stick", "tick");
        assertEquals("none", Game.look("geometry"));

        // Stone is held again first, so the empty result after toggling off comes from the toggle
        // alone.
        Game.run("hold stone", "tap key.previewer.toggle", "tick");
        assertEquals("Placement preview off", Game.look("overlay"));
        assertEquals("none", Game.look("geometry"));
    }

    @Test
    void offHandServesWhenTheMainHandCannotAndNothingShowsWhereNoBlockCouldGo() {
        Game.run("tap key.previewer.toggle", "hold stick");
        Minecraft.getInstance().player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(new BlockItem(Blocks.BY_ID.get("dirt")), 1));
        Game.run("tick");
        assertTrue(Game.look("geometry").startsWith(GHOST));

        // Short grass over air cannot stay, and a mob in the spot obstructs it.
        Minecraft.getInstance().player.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY);
        // The east face of 3 63 2 leads to 4 63 2, past the floor's edge at x 3, over air.
        Game.run("hold short_grass", "aim 3 63 2 east", "tick");
        assertEquals("none", Game.look("geometry"));
        Game.run("hold stone", "mob 2.5 64 2.5 20 20", "aim 2 63 2 up", "tick");
        assertEquals("none", Game.look("geometry"));

        Game.run("tap key.previewer.toggle", "tick");
    }
}
