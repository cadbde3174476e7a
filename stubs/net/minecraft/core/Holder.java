// Stand-in for Minecraft 1.21.1's Holder.
package net.minecraft.core;

import java.util.*;
import java.util.stream.*;
import net.minecraft.resources.*;
import net.minecraft.tags.*;

public interface Holder<T> {
  T value();
  static <T> Holder<T> direct(T value) { return () -> value; }
  final class Reference<T> implements Holder<T> {
    private final ResourceKey<T> key;
    private final T value;
    final Set<TagKey<T>> tags = new HashSet<>();
    Reference(ResourceKey<T> key, T value) { this.key = key; this.value = value; }
    @Override public T value() { return value; }
    public ResourceKey<T> key() { return key; }
    public Stream<TagKey<T>> tags() { return tags.stream(); }
  }
}