// Stand-in for Fabric API's ClientPreAttackCallback: a true answer skips the game's own attack.
package net.fabricmc.fabric.api.event.client.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

public interface ClientPreAttackCallback {
    Event<ClientPreAttackCallback> EVENT = new Event<>(listeners -> (client, player, clicks) -> listeners.stream().anyMatch(l -> l.onClientPlayerPreAttack(client, player, clicks)));

    boolean onClientPlayerPreAttack(Minecraft client, LocalPlayer player, int clickCount);
}
