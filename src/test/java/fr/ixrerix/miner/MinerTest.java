/*
 * Checks vein mining: holding the vein key and attack selects like blocks joined face to face and
 * breaks them together, with the count shown instead of the crosshair, power limits on scroll and
 * in the codec, and sessions that end or stall. Each case starts inside a stone block holding an
 * iron ore column at x 0, y 60 to 63, z 0 to 4, the player at 0.5 64 -2.5. Some cases press keys
 * through Game; others call VeinSelection or GroupMiningSession on the integrated server.
 */
package fr.ixrerix.miner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.zalvilio.minecrafter.Game;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MinerTest {
    private static final BlockPos ORIGIN = new BlockPos(0, 63, 0);

    @BeforeEach
    void standOnAVein() {
        // 20 iron ores in a column of 4 by 5, joined face to face, inside stone.
        Game.fresh();
        Game.run("fill stone -3 58 -3 3 63 5", "fill iron_ore 0 60 0 0 63 4", "pos 0.5 64 -2.5");
    }

    private static ServerLevel level() {
        return Minecraft.getInstance().server.level;
    }

    @Test
    void holdingTheVeinKeyAndAttackBreaksTheSelectedOresTogether() {
        // Down 13 notches to the bottom, then up to power 12.
        Game.power("key.miner.vein_mode", 13, 12);
        Game.run("aim 0 63 0 up", "tick");
        assertEquals("\"12\" at 154,115", Game.look("hud"));
        assertEquals("hidden", Game.look("crosshair"));
        assertFalse(Game.look("gizmos").startsWith("0 "));

        // Each scroll is one step whatever its size, so 12 drops to 10.
        Game.run("scroll -1", "scroll -7", "tick");
        assertEquals("Vein power 10", Game.look("overlay"));
        assertEquals("\"10\" at 154,115", Game.look("hud"));

        Game.run("press key.attack", "tick 12");
        assertEquals("10 at stage 3", Game.look("cracks"));
        // At 39 ticks all cracks are at stage 9 and no ore is gone; the next tick breaks the 10
        // together.
        Game.run("tick 27");
        assertEquals("10 at stage 9", Game.look("cracks"));
        assertEquals("blocks: 20 iron_ore\n", Game.run("blocks 0 60 0 0 63 4"));
        String look = Game.run("tick", "look");
        assertTrue(look.contains("cracks: none\nsounds: 10 block.stone.break") && look.contains("particles: 10 12 block iron_ore\n"));
        assertEquals("blocks: 10 air, 10 iron_ore\n", Game.run("blocks 0 60 0 0 63 4"));
        // The stone fill is 7 by 6 by 9, 378 blocks, and only the 10 selected ores changed.
        assertEquals("blocks: 10 air, 10 iron_ore, 358 stone\n", Game.run("blocks -3 58 -3 3 63 5"));
    }

    @Test
    void creativeBreaksTheSelectionAtTheFirstAttack() {
        Game.power("key.miner.vein_mode", 13, 12);
        // Creative breaks all 12 on the first attack tick.
        Game.run("mode creative", "aim 0 63 0 up", "press key.attack", "tick");
        assertEquals("blocks: 12 air, 8 iron_ore\n", Game.run("blocks 0 60 0 0 63 4"));
        assertTrue(Game.run("look").contains("sounds: 12 block.stone.break, 1 block.stone.hit\nparticles: 12 12 block iron_ore\n"));
    }

    @Test
    void aChestSelectsNothingAndTheGamesOwnAttackGoesOn() {
        // The chest gives no selection, so the crosshair stays and the game's own attack removes
        // the chest.
        Game.run("block chest 1 63 0", "press key.miner.vein_mode", "aim 1 63 0 up", "press key.attack", "tick 5");
        assertEquals("shown", Game.look("crosshair"));
        assertEquals("blocks: 1 air\n", Game.run("blocks 1 63 0 1 63 0"));
    }

    @Test
    void veinSelectionTakesLikeFaceNeighboursBreadthFirstWithinTheCubeAndCap() {
        // A row of ore along x from -8 to 8 through the origin, one ore touching it only by an
        // edge, and one chest beside it.
        Game.run("fill stone -9 60 -1 9 63 1", "fill iron_ore -8 62 0 8 62 0", "block iron_ore 1 61 1", "block chest 0 62 1");
        BlockPos origin = new BlockPos(0, 62, 0);
        // The 17-ore row is cut to x -6 to 6, 13 blocks, by the search cube; the edge-touching ore
        // and the chest are not taken.
        List<BlockPos> selection = VeinSelection.collectPreview(level(), origin, level().getBlockState(origin), 256);
        assertEquals(13, selection.size());
        // Breadth first: nearer rings come first, lower x before higher.
        assertEquals(List.of(origin, new BlockPos(-1, 62, 0), new BlockPos(1, 62, 0), new BlockPos(-2, 62, 0), new BlockPos(2, 62, 0)), selection.subList(0, 5));
        assertTrue(selection.stream().allMatch(pos -> pos.getY() == 62 && pos.getZ() == 0 && Math.abs(pos.getX()) <= 6));

        assertEquals(3, VeinSelection.collectPreview(level(), origin, level().getBlockState(origin), 3).size());
        // From stone at 0 61 0 the selection starts with that block itself.
        assertEquals(List.of(new BlockPos(0, 61, 0)), VeinSelection.collectPreview(level(), new BlockPos(0, 61, 0), level().getBlockState(new BlockPos(0, 61, 0)), 256).subList(0, 1));
        // A chest selects nothing.
        assertEquals(List.of(), VeinSelection.collectPreview(level(), new BlockPos(0, 62, 1), level().getBlockState(new BlockPos(0, 62, 1)), 256));

        // Once the origin is broken, its neighbours seed the search and one slot stays for it.
        Game.run("block air 0 62 0");
        // With cap 3 the two neighbours fill the remaining slots.
        assertEquals(List.of(new BlockPos(-1, 62, 0), new BlockPos(1, 62, 0)), VeinSelection.collectAfterBreak(level(), origin, level().getBlockState(new BlockPos(1, 62, 0)), 3));
    }

    @Test
    void powerIsClampedOnDecodeAndOnScroll() {
        for (int sent : new int[] {0, 300}) {
            RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
            MinerMiningPayload.CODEC.encode(buffer, new MinerMiningPayload(true, ORIGIN, sent));
            // 0 rises to 1 and 300 falls to 256 when decoded.
            assertEquals(new MinerMiningPayload(true, ORIGIN, sent == 0 ? 1 : 256), MinerMiningPayload.CODEC.decode(buffer.flip()));
        }

        Game.power("key.miner.vein_mode", 13, 1);
        // At power 1 scrolling down stays at 1, and the wheel is still consumed.
        Game.run("scroll -3");
        assertTrue(Game.look("swings").endsWith("wheel left to the game: 0"));
        assertEquals("Vein power 1", Game.look("overlay"));
    }

    @Test
    void sessionEndsWhenTheOriginChangesAndMakesNoProgressOnBedrock() {
        GroupMiningSession session = GroupMiningSession.create(Minecraft.getInstance().server.player, ORIGIN, 12);
        assertTrue(session.tick());
        assertEquals("12 at stage 0", Game.look("cracks"));
        // Changing the origin block ends the session and clears its cracks.
        Game.run("block stone 0 63 0");
        assertFalse(session.tick());
        assertEquals("none", Game.look("cracks"));

        Game.run("fill bedrock 0 60 0 0 63 4");
        GroupMiningSession bedrock = GroupMiningSession.create(Minecraft.getInstance().server.player, ORIGIN, 12);
        // Bedrock keeps the session alive for 50 ticks without any crack progress.
        for (int i = 0; i < 50; i++) {
            assertTrue(bedrock.tick());
        }
        assertEquals("12 at stage 0", Game.look("cracks"));
    }
}
