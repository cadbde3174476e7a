// Stand-in for Minecraft 1.21.1's CompoundTag.
package net.minecraft.nbt;

import java.io.*;
import java.util.*;
import net.minecraft.core.*;

public class CompoundTag implements Tag {
  private final Map<String, Tag> tags = new LinkedHashMap<>();
  @Override public byte getId() { return TAG_COMPOUND; }
  /**
   * A null value is stored here, where Minecraft throws.
   */
  public Tag put(String key, Tag value) { return tags.put(key, value); }
  public void putInt(String key, int value) { put(key, PrimitiveTag.of(value)); }
  public void putLong(String key, long value) { put(key, PrimitiveTag.of(value)); }
  public void putString(String key, String value) { put(key, PrimitiveTag.of(value)); }
  public void putUUID(String key, UUID value) { put(key, PrimitiveTag.of(UUIDUtil.toInts(value))); }
  public Tag get(String key) { return tags.get(key); }
  public Set<String> getAllKeys() { return tags.keySet(); }
  public boolean isEmpty() { return tags.isEmpty(); }
  private Object value(String key) { return tags.get(key) instanceof PrimitiveTag tag ? tag.value() : null; }
  public int getInt(String key) { return value(key) instanceof Number n ? n.intValue() : 0; }
  public long getLong(String key) { return value(key) instanceof Number n ? n.longValue() : 0L; }
  public String getString(String key) { return value(key) instanceof String s ? s : ""; }
  public boolean hasUUID(String key) { return value(key) instanceof int[] ints && ints.length == 4; }
  public UUID getUUID(String key) { return UUIDUtil.fromInts((int[]) value(key)); }
  public CompoundTag getCompound(String key) { return tags.get(key) instanceof CompoundTag tag ? tag : new CompoundTag(); }
  public ListTag getList(String key, int type) { return tags.get(key) instanceof ListTag list && (list.isEmpty() || list.get(0).getId() == type) ? list : new ListTag(); }
  @Override public CompoundTag copy() {
    CompoundTag copy = new CompoundTag();
    tags.forEach((key, tag) -> copy.put(key, tag.copy()));
    return copy;
  }
  @Override public int sizeInBytes() { return 48 + tags.entrySet().stream().mapToInt(e -> 36 + 2 * e.getKey().length() + e.getValue().sizeInBytes()).sum(); }
  @Override public void write(DataOutput out) throws IOException {
    for (var entry : tags.entrySet()) {
      out.writeByte(entry.getValue().getId());
      out.writeUTF(entry.getKey());
      entry.getValue().write(out);
    }
    out.writeByte(0);
  }
  static CompoundTag read(DataInput in, NbtAccounter accounter) throws IOException {
    CompoundTag tag = new CompoundTag();
    // Reading charges no bytes for keys and sets no depth limit, unlike Minecraft.
    for (byte id; (id = in.readByte()) != 0; ) tag.put(in.readUTF(), Tag.read(id, in, accounter));
    return tag;
  }
}
