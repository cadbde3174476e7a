// Stand-in for Minecraft 1.21.1's DataComponentType.
package net.minecraft.core.component;

import com.mojang.serialization.*;
import net.minecraft.network.codec.*;

public final class DataComponentType<T> {
  private final Codec<T> codec;
  private DataComponentType(Codec<T> codec) { this.codec = codec; }
  public static <T> Builder<T> builder() { return new Builder<>(); }
  public Codec<T> codec() { return codec; }
  public static final class Builder<T> {
    private Codec<T> codec;
    public Builder<T> persistent(Codec<T> codec) { this.codec = codec; return this; }
    /**
     * The stream codec is dropped, unlike Minecraft, which keeps it for network sync.
     */
    public Builder<T> networkSynchronized(StreamCodec<?, T> codec) { return this; }
    public DataComponentType<T> build() { return new DataComponentType<>(codec); }
  }
}
