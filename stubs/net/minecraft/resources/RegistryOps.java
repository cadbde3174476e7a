// Stand-in for Minecraft 1.21.1's RegistryOps.
package net.minecraft.resources;

import com.mojang.serialization.*;

/**
 * Holds no registry lookups here, unlike Minecraft; calls only delegate.
 */
public class RegistryOps<T> implements DynamicOps<T> {
  private final DynamicOps<T> delegate;
  public RegistryOps(DynamicOps<T> delegate) { this.delegate = delegate; }
  @Override public T create(Object plain) { return delegate.create(plain); }
  @Override public Object read(T value) { return delegate.read(value); }
}
