// Stand-in for Minecraft 1.21.1's NbtAccounter.
package net.minecraft.nbt;

public class NbtAccounter {
  private final long quota;
  private long used;
  private NbtAccounter(long quota) { this.quota = quota; }
  public static NbtAccounter create(long quota) { return new NbtAccounter(quota); }
  /**
   * Counts bytes only; Minecraft also limits depth.
   */
  public void accountBytes(long bytes) {
    used += bytes;
    if (used > quota) throw new RuntimeException("NBT tag too big: " + used + " bytes, max " + quota);
  }
}
