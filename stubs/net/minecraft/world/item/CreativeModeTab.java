// Stand-in for Minecraft 1.21.1's CreativeModeTab.
package net.minecraft.world.item;

import java.util.*;

public class CreativeModeTab {
  private final List<ItemStack> displayItems = new ArrayList<>();
  public List<ItemStack> getDisplayItems() { return displayItems; }
}