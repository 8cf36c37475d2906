/*
 * Checks the group builder: filling a square of the aimed plane by key, selection order and
 * filters, power limits, survival item use and a bad request stopping a session. Each case starts
 * on a 7 by 7 stone floor at y 63, the player at -2.5 64 0.5 holding 64 stone; some cases press
 * keys through Game, others call the builder's classes directly with the integrated server's
 * player.
 */
package fr.ixrerix.builder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.zalvilio.minecrafter.Game;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BuilderTest {
    /**
     * The hit point inside the aimed block, centred on its top face, matching Direction.UP.
     */
    private static final Vec3 TOP_CENTRE = new Vec3(0.5, 1.0, 0.5);

    @BeforeEach
    void standOnAFloor() {
        Game.fresh();
        Game.run("fill stone -3 63 -3 3 63 3", "pos -2.5 64 0.5", "hold stone 64");
    }

    private static ServerPlayer serverPlayer() {
        return Minecraft.getInstance().server.player;
    }

    @Test
    void holdingTheBuildKeyAndUseFillsThePlaneOneBlockEverySecondTick() {
        // Power 2 gives a side of 3, so 9 spots; each notch adds 2 to the side, so power 3 gives 5
        // and 25.
        Game.power("key.builder.build_mode", BuilderConfig.MAX_BUILD_POWER, 2);
        Game.run("aim 0 63 0 up", "tick");
        assertEquals("\"9\" at 157,115", Game.look("hud"));
        assertEquals("hidden", Game.look("crosshair"));
        assertTrue(Game.look("gizmos").endsWith("on top") && !Game.look("gizmos").startsWith("0 "));

        Game.run("scroll 1", "tick");
        assertEquals("Build power 3, side 5", Game.look("overlay"));
        assertEquals("\"25\" at 154,115", Game.look("hud"));

        // Ten ticks place 5 blocks, one on each second tick.
        Game.run("press key.use", "tick 10");
        assertEquals("blocks: 20 air, 5 stone\n", Game.run("blocks -2 64 -2 2 64 2"));
        // The origin stays locked while use is held; the game's own use on the floating grass now
        // aimed at would replace it, and must not.
        Game.run("block short_grass 3 66 3", "aim 3 66 3 up", "tick 50");
        // 50 more ticks finish all 25 spots and leave the grass; 64 minus 25 leaves the 39 shown.
        assertEquals("blocks: 25 stone\n", Game.run("blocks -2 64 -2 2 64 2"));
        assertEquals("blocks: 1 short_grass\n", Game.run("blocks 3 66 3 3 66 3"));
        assertEquals("39 stone", Game.look("held"));

        // In creative, aiming at the new layer fills the 25 spots above it within a single tick.
        Game.run("release key.use", "tick", "mode creative", "aim 0 64 0 up", "press key.use", "tick");
        assertEquals("blocks: 25 stone\n", Game.run("blocks -2 65 -2 2 65 2"));
    }

    @Test
    void selectionGoesRingByRingAndSkipsFilledOrUnsupportedSpots() {
        // Power 2 on top of 0 63 0: the centre, its four face neighbours in x then z, then the
        // four corners.
        List<BlockPos> full = BuildSelection.collectPreview(serverPlayer(), serverPlayer().level(), new BlockPos(0, 63, 0), Direction.UP, TOP_CENTRE, 2);
        assertEquals(List.of(new BlockPos(0, 64, 0), new BlockPos(-1, 64, 0), new BlockPos(1, 64, 0), new BlockPos(0, 64, -1), new BlockPos(0, 64, 1),
                new BlockPos(-1, 64, -1), new BlockPos(1, 64, -1), new BlockPos(-1, 64, 1), new BlockPos(1, 64, 1)), full);

        // A filled spot, a spot over air and a spot over grass are left out; a grassy spot is kept.
        Game.run("block dirt -1 64 0", "block air 1 63 0", "block short_grass 0 63 -1", "block short_grass 0 64 1");
        List<BlockPos> gaps = BuildSelection.collectPreview(serverPlayer(), serverPlayer().level(), new BlockPos(0, 63, 0), Direction.UP, TOP_CENTRE, 2);
        assertEquals(List.of(new BlockPos(0, 64, 0), new BlockPos(0, 64, 1), new BlockPos(-1, 64, -1), new BlockPos(1, 64, -1), new BlockPos(-1, 64, 1), new BlockPos(1, 64, 1)), gaps);

        // A stick is no block, so nothing is selected.
        Game.run("hold stick");
        assertEquals(List.of(), BuildSelection.collectPreview(serverPlayer(), serverPlayer().level(), new BlockPos(0, 63, 0), Direction.UP, TOP_CENTRE, 2));
    }

    @Test
    void powerIsClampedOnDecodeAndStepsByOneNotchOnScroll() {
        // Set to the top of the range, a scroll of 5 counts as one step and stays at 6; -5 moves
        // one step down to 5, and the wheel is all consumed.
        Game.power("key.builder.build_mode", BuilderConfig.MAX_BUILD_POWER, BuilderConfig.MAX_BUILD_POWER);
        Game.run("scroll 5");
        assertEquals("Build power 6, side 11", Game.look("overlay"));
        Game.run("scroll -5");
        assertTrue(Game.look("swings").endsWith("wheel left to the game: 0"));
        assertEquals("Build power 5, side 9", Game.look("overlay"));

        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        // 99 is clamped to 6 when decoded.
        BuilderControlPayload.CODEC.encode(buffer, new BuilderControlPayload(true, new BlockPos(1, 2, 3), Direction.EAST, TOP_CENTRE, 99));
        assertEquals(new BuilderControlPayload(true, new BlockPos(1, 2, 3), Direction.EAST, TOP_CENTRE, 6).toString(), BuilderControlPayload.CODEC.decode(buffer.flip()).toString());
    }

    @Test
    void survivalSessionPlacesEverySecondTickAndEndsWhenTheItemRunsOut() {
        // Two stone and power 2: the first tick places nothing, the second places one, the fourth
        // the last, and the fifth ends the session with 2 placed.
        Game.run("hold stone 2");
        GroupBuildingSession session = GroupBuildingSession.create(serverPlayer(), new BlockPos(0, 63, 0), Direction.UP, TOP_CENTRE, 2);
        assertTrue(session.tick());
        assertEquals("blocks: 9 air\n", Game.run("blocks -1 64 -1 1 64 1"));
        assertTrue(session.tick());
        assertEquals("blocks: 8 air, 1 stone\n", Game.run("blocks -1 64 -1 1 64 1"));
        session.tick();
        session.tick();
        assertFalse(session.tick());
        assertEquals("blocks: 7 air, 2 stone\n", Game.run("blocks -1 64 -1 1 64 1"));
    }

    @Test
    void requestOutOfReachOrWithAnOffsetOutsideTheBlockStopsTheSession() {
        // An offset of 1.2 in y lies outside the block, and z 30 is out of reach from -2.5 64 0.5;
        // each stop arrives after one stone, and 20 more ticks add none.
        for (BuilderControlPayload stop : List.of(
                new BuilderControlPayload(true, new BlockPos(0, 63, 0), Direction.UP, new Vec3(0.5, 1.2, 0.5), 2),
                new BuilderControlPayload(true, new BlockPos(0, 63, 30), Direction.UP, TOP_CENTRE, 2))) {
            Game.run("fill air -3 64 -3 3 64 3");
            ClientPlayNetworking.send(new BuilderControlPayload(true, new BlockPos(0, 63, 0), Direction.UP, TOP_CENTRE, 2));
            Game.run("tick 2");
            ClientPlayNetworking.send(stop);
            Game.run("tick 20");
            assertEquals("blocks: 8 air, 1 stone\n", Game.run("blocks -1 64 -1 1 64 1"));
        }
    }
}
