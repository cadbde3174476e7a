// Stand-in for Minecraft 1.21.1's byte, int, long, double, string and int-array tags, in one class.
package net.minecraft.nbt;

import java.io.*;

public record PrimitiveTag(byte getId, Object value) implements Tag {
  public static PrimitiveTag of(Object value) {
    byte id = (byte) (value instanceof Boolean || value instanceof Byte ? 1 : value instanceof Integer ? 3 : value instanceof Long ? 4 : value instanceof Double ? 6
        : value instanceof String ? 8 : value instanceof int[] ? 11 : 0);
    // Float, short and other types Minecraft supports are rejected here.
    if (id == 0) throw new IllegalArgumentException("Not a tag value: " + value);
    return new PrimitiveTag(id, value instanceof Boolean b ? (byte) (b ? 1 : 0) : value);
  }
  @Override public Tag copy() { return value instanceof int[] ints ? new PrimitiveTag(getId, ints.clone()) : this; }
  @Override public int sizeInBytes() { return value instanceof String s ? 36 + 2 * s.length() : value instanceof int[] ints ? 24 + 4 * ints.length : 16; }
  @Override public void write(DataOutput out) throws IOException {
    switch (getId) {
      case 1 -> out.writeByte((Byte) value);
      case 3 -> out.writeInt((Integer) value);
      case 4 -> out.writeLong((Long) value);
      case 6 -> out.writeDouble((Double) value);
      case 8 -> out.writeUTF((String) value);
      default -> {
        out.writeInt(((int[]) value).length);
        for (int i : (int[]) value) out.writeInt(i);
      }
    }
  }
  static PrimitiveTag read(byte id, DataInput in, NbtAccounter accounter) throws IOException {
    return new PrimitiveTag(id, switch (id) {
      case 1 -> in.readByte();
      case 3 -> in.readInt();
      case 4 -> in.readLong();
      case 6 -> in.readDouble();
      case 8 -> in.readUTF();
      case 11 -> {
        int[] ints = new int[in.readInt()];
        accounter.accountBytes(4L * ints.length);
        for (int i = 0; i < ints.length; i++) ints[i] = in.readInt();
        yield ints;
      }
      default -> throw new IOException("Unknown tag type " + id);
    });
  }
}
