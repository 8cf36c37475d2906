/*
 * Client-to-server packet that starts or updates a vein-mining session (active true) or cancels it
 * (active false). It carries the target block and the requested vein power. The codec writes and
 * reads a boolean, a block position and a varint, in that order.
 */
package fr.ixrerix.miner;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record MinerMiningPayload(boolean active, BlockPos origin, int power) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<MinerMiningPayload> ID = new CustomPacketPayload.Type<>(MinerMod.id("mining_control"));
    public static final StreamCodec<RegistryFriendlyByteBuf, MinerMiningPayload> CODEC =
        CustomPacketPayload.codec(MinerMiningPayload::write, MinerMiningPayload::new);

    public MinerMiningPayload(RegistryFriendlyByteBuf buffer) {
        // Power is clamped on decode, so the server never sees an out-of-range value whatever the
        // client sends.
        this(buffer.readBoolean(), buffer.readBlockPos(), MinerConfig.clampVeinPower(buffer.readVarInt()));
    }

    private void write(RegistryFriendlyByteBuf buffer) {
        buffer.writeBoolean(this.active);
        buffer.writeBlockPos(this.origin);
        buffer.writeVarInt(this.power);
    }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return ID;
    }
}
