// Stand-in for Minecraft 1.21.1's ByteBufCodecs.
package net.minecraft.network.codec;

import com.mojang.serialization.*;
import net.minecraft.network.*;

public final class ByteBufCodecs {
  /**
   * Ignores codec; Minecraft's encodes with it.
   */
  public static <T> StreamCodec<RegistryFriendlyByteBuf, T> fromCodecWithRegistries(Codec<T> codec) { return new StreamCodec<>() {}; }
}
