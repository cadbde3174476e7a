// Stand-in for Minecraft 1.21.1's UUIDUtil.
package net.minecraft.core;

import com.mojang.serialization.*;
import java.nio.charset.*;
import java.util.*;

public final class UUIDUtil {
  public static final Codec<UUID> CODEC = Codec.of(UUIDUtil::toInts, plain -> fromInts((int[]) plain));
  public static int[] toInts(UUID id) {
    long most = id.getMostSignificantBits(), least = id.getLeastSignificantBits();
    return new int[]{(int) (most >> 32), (int) most, (int) (least >> 32), (int) least};
  }
  public static UUID fromInts(int[] ints) {
    return new UUID((long) ints[0] << 32 | ints[1] & 0xFFFFFFFFL, (long) ints[2] << 32 | ints[3] & 0xFFFFFFFFL);
  }
  public static UUID createOfflinePlayerUUID(String name) {
    return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
  }
}