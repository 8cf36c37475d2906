/*
 * Tests seating through sneak taps and the server's handling of SitPayload. Before each test,
 * Game.fresh() runs and stone fills from -3 63 -3 to 3 63 3, so the player placed at 0.5 64 0.5
 * stands on its top face. State is read back as text through Game.look.
 */
package fr.zalvilio.minecrafter.sit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import fr.zalvilio.minecrafter.Game;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SitTest {
    @BeforeEach
    void standOnAFloor() {
        Game.fresh();
        Game.run("fill stone -3 63 -3 3 63 3", "pos 0.5 64 0.5");
    }

    @Test
    void doubleTapSeatsThePlayerAndHoldingSneakStandsUp() {
        Game.run("tap key.sneak", "tick 2", "tap key.sneak", "tick 2");
        assertEquals("minecrafter:seat", Game.look("riding"));

        Game.run("press key.sneak", "tick 2", "release key.sneak", "tick 2");
        assertEquals("nothing", Game.look("riding"));
        assertEquals("1 minecraft:player", Game.look("entities"));
    }

    @Test
    void tapsTooFarApartOrWhileMovingSeatNobody() {
        // Taps nine ticks apart must not seat the player, while the first test's taps two ticks
        // apart do.
        Game.run("tap key.sneak", "tick 9", "tap key.sneak", "tick 2");
        assertEquals("nothing", Game.look("riding"));

        // key.forward stays held, so these taps come while the player walks.
        Game.run("press key.forward", "tick 20", "tap key.sneak", "tick", "tap key.sneak", "tick 2");
        assertEquals("nothing", Game.look("riding"));
    }

    @Test
    void serverSeatsNobodyInTheAirOrAlreadyRiding() {
        // This is six blocks above the floor's top at 64, so the player is in the air.
        Game.run("pos 0.5 70 0.5");
        ClientPlayNetworking.send(new SitPayload());
        Game.run("tick");
        assertEquals("nothing", Game.look("riding"));

        Game.run("pos 0.5 64 0.5");
        ClientPlayNetworking.send(new SitPayload());
        Game.run("tick");
        Entity seat = Minecraft.getInstance().player.getVehicle();
        // A second request while seated must keep the same seat and add no entity.
        ClientPlayNetworking.send(new SitPayload());
        Game.run("tick");
        assertSame(seat, Minecraft.getInstance().player.getVehicle());
        assertEquals("1 minecraft:player, 1 minecrafter:seat", Game.look("entities"));
    }
}
