// Stand-in for Minecraft 1.21.1's RegistryAccess.
package net.minecraft.core;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;

public interface RegistryAccess extends HolderLookup.Provider {
  RegistryAccess INSTANCE = new RegistryAccess() {};
  @SuppressWarnings("unchecked")
  default <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
    // Reads only BuiltInRegistries.ALL; the game's access also holds registries loaded with the
    // world.
    Registry<E> registry = (Registry<E>) BuiltInRegistries.ALL.get(key.location());
    if (registry == null) throw new IllegalStateException("Missing registry: " + key.location());
    return registry;
  }
}
