// Stand-in for Minecraft 1.21.1's Registry with NeoForge's aliases.
package net.minecraft.core;

import com.mojang.serialization.*;
import java.util.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.tags.*;

public class Registry<T> {
  private final ResourceKey<? extends Registry<T>> key;
  private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
  private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
  private final Map<ResourceLocation, ResourceLocation> aliases = new HashMap<>();
  public Registry(ResourceKey<? extends Registry<T>> key) {
    this.key = key;
    BuiltInRegistries.ALL.put(key.location(), this);
  }
  public ResourceKey<? extends Registry<T>> key() { return key; }
  public static <T> T register(Registry<? super T> registry, ResourceLocation id, T value) {
    registry.add(id, value);
    return value;
  }
  public Holder.Reference<T> add(ResourceLocation id, T value, String... tags) {
    Holder.Reference<T> holder = new Holder.Reference<>(ResourceKey.create(key, id), value);
    for (String tag : tags) holder.tags.add(TagKey.create(key, ResourceLocation.withDefaultNamespace(tag)));
    // A repeated id silently replaces the old entry, where Minecraft throws.
    byId.put(id, holder);
    byValue.put(value, holder);
    return holder;
  }
  public void addAlias(ResourceLocation from, ResourceLocation to) { aliases.put(from, to); }
  public Holder.Reference<T> getHolder(ResourceLocation id) { return byId.get(aliases.getOrDefault(id, id)); }
  public T get(ResourceLocation id) {
    Holder.Reference<T> holder = getHolder(id);
    return holder == null ? null : holder.value();
  }
  public ResourceLocation getKey(T value) {
    Holder.Reference<T> holder = byValue.get(value);
    return holder == null ? null : holder.key().location();
  }
  public boolean containsKey(ResourceLocation id) { return getHolder(id) != null; }
  public Set<ResourceLocation> keySet() { return byId.keySet(); }
  public Holder<T> wrapAsHolder(T value) {
    Holder.Reference<T> holder = byValue.get(value);
    return holder != null ? holder : Holder.direct(value);
  }
  public Codec<T> byNameCodec() { return holderByNameCodec().xmap(Holder::value, this::wrapAsHolder); }
  public Codec<Holder<T>> holderByNameCodec() {
    return ResourceLocation.CODEC.xmap(id -> {
      Holder.Reference<T> holder = getHolder(id);
      // Unknown ids throw IllegalArgumentException here, where Minecraft's codec returns an error
      // result.
      if (holder == null) throw new IllegalArgumentException("Unknown registry key in " + key.location() + ": " + id);
      return holder;
    }, holder -> ((Holder.Reference<T>) holder).key().location());
  }
}
