// Stand-in for Minecraft 26.1.2's CustomPacketPayload: a mod's packet, its type and codec.
package net.minecraft.network.protocol.common.custom;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

public interface CustomPacketPayload {
    Type<? extends CustomPacketPayload> type();

    static <B, T extends CustomPacketPayload> StreamCodec<B, T> codec(MemberEncoder<B, T> encoder, Decoder<B, T> decoder) {
        return new StreamCodec<>() {
            @Override public T decode(B buffer) { return decoder.decode(buffer); }
            @Override public void encode(B buffer, T value) { encoder.encode(value, buffer); }
        };
    }

    record Type<T extends CustomPacketPayload>(Identifier id) {}
    interface MemberEncoder<B, T> { void encode(T value, B buffer); }
    interface Decoder<B, T> { T decode(B buffer); }
}
