/*
 * One serverbound message carrying whether building is active, the clicked block, its face, the
 * sub-block hit offset and the build power. write and the buffer constructor must use the same
 * field order, or the reads will shift onto the wrong values.
 */
package fr.ixrerix.builder;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.phys.Vec3;

public record BuilderControlPayload(
        boolean active,
        BlockPos origin,
        Direction face,
        Vec3 hitOffset,
        int power
) implements CustomPacketPayload {
    public static final Type<BuilderControlPayload> ID = new Type<>(BuilderMod.id("build_control"));
    /**
     * The codec pairs write for encoding with the buffer constructor for decoding.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, BuilderControlPayload> CODEC = CustomPacketPayload.codec(
            BuilderControlPayload::write,
            BuilderControlPayload::new
    );

    public BuilderControlPayload(RegistryFriendlyByteBuf buffer) {
        this(
                buffer.readBoolean(),
                buffer.readBlockPos(),
                Direction.from3DDataValue(buffer.readVarInt()),
                new Vec3(buffer.readDouble(), buffer.readDouble(), buffer.readDouble()),
                BuilderConfig.clampBuildPower(buffer.readVarInt())
        );
    }

    private void write(RegistryFriendlyByteBuf buffer) {
        buffer.writeBoolean(this.active);
        buffer.writeBlockPos(this.origin);
        buffer.writeVarInt(this.face.get3DDataValue());
        buffer.writeDouble(this.hitOffset.x);
        buffer.writeDouble(this.hitOffset.y);
        buffer.writeDouble(this.hitOffset.z);
        buffer.writeVarInt(this.power);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return ID;
    }
}
