package fr.zalvilio.minecrafter.sit;

import fr.zalvilio.minecrafter.MinecrafterMod;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Client request for a seat. It carries nothing: the server seats the player who sent it.
 */
public record SitPayload() implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<SitPayload> ID = new CustomPacketPayload.Type<>(MinecrafterMod.id("sit"));
    public static final StreamCodec<RegistryFriendlyByteBuf, SitPayload> CODEC = CustomPacketPayload.codec(
            (payload, buffer) -> {
            },
            buffer -> new SitPayload()
    );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return ID;
    }
}
