// Stand-in for Minecraft 1.21.1's RegistryFriendlyByteBuf.
package net.minecraft.network;

import java.nio.*;
import java.util.*;
import net.minecraft.core.*;

public class RegistryFriendlyByteBuf {
  private final ByteBuffer buffer;
  /**
   * Fixed 1024 bytes; Minecraft's buffer grows as written.
   */
  public RegistryFriendlyByteBuf() { buffer = ByteBuffer.allocate(1024); }
  public RegistryFriendlyByteBuf(byte[] bytes) { buffer = ByteBuffer.wrap(bytes); }
  public RegistryFriendlyByteBuf writeBlockPos(BlockPos pos) { buffer.putLong(pos.asLong()); return this; }
  public BlockPos readBlockPos() { return BlockPos.of(buffer.getLong()); }
  public byte[] written() { return Arrays.copyOf(buffer.array(), buffer.position()); }
}
