// Stand-in for Minecraft 1.21.1's NBT Tag, with the binary form NbtIo reads and writes.
package net.minecraft.nbt;

import java.io.*;

public interface Tag {
  byte TAG_COMPOUND = 10;
  byte TAG_LIST = 9;
  byte getId();
  Tag copy();
  int sizeInBytes();
  void write(DataOutput out) throws IOException;
  static Tag read(byte id, DataInput in, NbtAccounter accounter) throws IOException {
    accounter.accountBytes(8);
    return switch (id) {
      case TAG_COMPOUND -> CompoundTag.read(in, accounter);
      case TAG_LIST -> ListTag.read(in, accounter);
      default -> PrimitiveTag.read(id, in, accounter);
    };
  }
}