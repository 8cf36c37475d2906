// Stand-in for Minecraft 26.1.2's RegistryFriendlyByteBuf: a byte buffer that payloads are written to and read from.
package net.minecraft.network;

import java.nio.ByteBuffer;
import net.minecraft.core.BlockPos;

public class RegistryFriendlyByteBuf {
    private final ByteBuffer buffer = ByteBuffer.allocate(1024);

    public RegistryFriendlyByteBuf flip() { buffer.flip(); return this; }
    public void writeBoolean(boolean value) { buffer.put((byte) (value ? 1 : 0)); }
    public boolean readBoolean() { return buffer.get() != 0; }
    public void writeDouble(double value) { buffer.putDouble(value); }
    public double readDouble() { return buffer.getDouble(); }
    public void writeVarInt(int value) { while ((value & ~0x7F) != 0) { buffer.put((byte) (value & 0x7F | 0x80)); value >>>= 7; } buffer.put((byte) value); }
    public int readVarInt() { int value = 0; int shift = 0; byte b; do { b = buffer.get(); value |= (b & 0x7F) << shift; shift += 7; } while ((b & 0x80) != 0); return value; }
    /**
     * Writes three VarInts, unlike Minecraft, which packs the position into a single long.
     */
    public void writeBlockPos(BlockPos pos) { writeVarInt(pos.getX()); writeVarInt(pos.getY()); writeVarInt(pos.getZ()); }
    public BlockPos readBlockPos() { return new BlockPos(readVarInt(), readVarInt(), readVarInt()); }
}
