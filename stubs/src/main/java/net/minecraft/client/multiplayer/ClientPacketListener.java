// Stand-in for Minecraft 26.1.2's client side of the connection: encodes each payload with its registered codec and hands the bytes to the server.
package net.minecraft.client.multiplayer;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;

public class ClientPacketListener {
    private final MinecraftServer server;

    public ClientPacketListener(MinecraftServer server) { this.server = server; }

    public void send(CustomPacketPayload payload) {
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        PayloadTypeRegistry.serverboundPlay().codec(payload.type()).encode(buffer, payload);
        server.receive(payload.type(), buffer.flip());
    }
}
