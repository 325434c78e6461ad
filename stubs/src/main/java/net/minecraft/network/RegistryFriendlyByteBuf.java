// Stand-in for Minecraft's RegistryFriendlyByteBuf (stubs/, not the game's code): a byte buffer
// written from the start and read back in the same order; ints and floats are big-endian, var-ints
// seven bits a byte, enums their ordinal as a var-int, as the game writes them.
package net.minecraft.network;

import java.nio.ByteBuffer;

public class RegistryFriendlyByteBuf {
    private final ByteBuffer out = ByteBuffer.allocate(32767);
    private ByteBuffer in;

    private ByteBuffer in() {
        if (in == null) in = ByteBuffer.wrap(out.array(), 0, out.position());
        return in;
    }

    public int readableBytes() { return in().remaining(); }

    public void writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            out.put((byte) (value & 0x7F | 0x80));
            value >>>= 7;
        }
        out.put((byte) value);
    }

    public int readVarInt() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = in().get();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    public void writeEnum(Enum<?> value) { writeVarInt(value.ordinal()); }
    public <T extends Enum<T>> T readEnum(Class<T> type) { return type.getEnumConstants()[readVarInt()]; }
    public void writeInt(int value) { out.putInt(value); }
    public int readInt() { return in().getInt(); }
    public void writeFloat(float value) { out.putFloat(value); }
    public float readFloat() { return in().getFloat(); }
    public void writeDouble(double value) { out.putDouble(value); }
    public double readDouble() { return in().getDouble(); }
    public void writeBoolean(boolean value) { out.put((byte) (value ? 1 : 0)); }
    public boolean readBoolean() { return in().get() != 0; }
}
