// Stand-in for Fabric API's ClientPlayNetworking: sends payloads over the client's connection.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class ClientPlayNetworking {
    public static boolean canSend(CustomPacketPayload.Type<?> type) { return Minecraft.getInstance().getConnection() != null && ServerPlayNetworking.canReceive(type); }
    /**
     * Without a connection this throws NullPointerException, where Fabric throws
     * IllegalStateException.
     */
    public static void send(CustomPacketPayload payload) { Minecraft.getInstance().getConnection().send(payload); }
}
