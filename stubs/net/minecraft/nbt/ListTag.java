// Stand-in for Minecraft 1.21.1's ListTag.
package net.minecraft.nbt;

import java.io.*;
import java.util.*;

public class ListTag extends AbstractList<Tag> implements Tag {
  private final List<Tag> list = new ArrayList<>();
  @Override public byte getId() { return TAG_LIST; }
  @Override public Tag get(int index) { return list.get(index); }
  /**
   * Mixed element types are accepted here, where Minecraft rejects a tag whose type differs from
   * the list's.
   */
  @Override public void add(int index, Tag tag) { list.add(index, tag); }
  @Override public Tag remove(int index) { return list.remove(index); }
  @Override public int size() { return list.size(); }
  public CompoundTag getCompound(int index) { return list.get(index) instanceof CompoundTag tag ? tag : new CompoundTag(); }
  @Override public ListTag copy() {
    ListTag copy = new ListTag();
    list.forEach(tag -> copy.add(tag.copy()));
    return copy;
  }
  @Override public int sizeInBytes() { return 37 + list.stream().mapToInt(tag -> 4 + tag.sizeInBytes()).sum(); }
  @Override public void write(DataOutput out) throws IOException {
    out.writeByte(list.isEmpty() ? 0 : list.get(0).getId());
    out.writeInt(list.size());
    for (Tag tag : list) tag.write(out);
  }
  static ListTag read(DataInput in, NbtAccounter accounter) throws IOException {
    byte type = in.readByte();
    ListTag tag = new ListTag();
    for (int size = in.readInt(); tag.size() < size; ) tag.add(Tag.read(type, in, accounter));
    return tag;
  }
}
