// Stand-in for Minecraft 26.1.2's LocalPlayer: the client's player, holding the same items, mode and ride as the server's.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Unlike the game's LocalPlayer, held items, creative mode and vehicle are read from and written
 * to the server player directly.
 */
public class LocalPlayer extends Player {
    private final ServerPlayer serverPlayer;

    public LocalPlayer(ClientLevel level, ServerPlayer serverPlayer) { super(level); this.serverPlayer = serverPlayer; }
    @Override public ItemStack getItemInHand(InteractionHand hand) { return serverPlayer.getItemInHand(hand); }
    @Override public void setItemInHand(InteractionHand hand, ItemStack stack) { serverPlayer.setItemInHand(hand, stack); }
    @Override public boolean isCreative() { return serverPlayer.isCreative(); }
    @Override public Entity getVehicle() { return serverPlayer.getVehicle(); }
    public void sendOverlayMessage(Component message) { Minecraft.getInstance().overlayMessage = message; }
}
