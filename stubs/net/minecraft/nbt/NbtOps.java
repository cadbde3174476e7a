// Stand-in for Minecraft 1.21.1's NbtOps.
package net.minecraft.nbt;

import com.mojang.serialization.*;
import java.util.*;

public final class NbtOps implements DynamicOps<Tag> {
  public static final NbtOps INSTANCE = new NbtOps();
  /**
   * Not the game's DynamicOps API: turns plain maps, lists and primitives into tags recursively.
   */
  @Override public Tag create(Object plain) {
    if (plain instanceof Map<?, ?> map) {
      CompoundTag tag = new CompoundTag();
      map.forEach((key, value) -> tag.put((String) key, create(value)));
      return tag;
    }
    if (plain instanceof List<?> list) {
      ListTag tag = new ListTag();
      list.forEach(value -> tag.add(create(value)));
      return tag;
    }
    return PrimitiveTag.of(plain);
  }
  @Override public Object read(Tag value) {
    if (value instanceof CompoundTag tag) {
      Map<String, Object> map = new LinkedHashMap<>();
      tag.getAllKeys().forEach(key -> map.put(key, read(tag.get(key))));
      return map;
    }
    if (value instanceof ListTag tag) return tag.stream().map(this::read).toList();
    return value == null ? null : ((PrimitiveTag) value).value();
  }
}
