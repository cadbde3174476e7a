// Stand-in for Minecraft 1.21.1's HolderLookup.
package net.minecraft.core;

import com.mojang.serialization.*;
import net.minecraft.resources.*;

public interface HolderLookup {
  interface Provider {
    default <V> RegistryOps<V> createSerializationContext(DynamicOps<V> ops) { return new RegistryOps<>(ops); }
  }
}