// Stand-in for Minecraft 1.21.1's DataSlot.
package net.minecraft.world.inventory;

public class DataSlot {
  private int value;
  public static DataSlot standalone() { return new DataSlot(); }
  public int get() { return value; }
  public void set(int value) { this.value = value; }
}