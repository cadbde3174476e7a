// Stand-in for Minecraft 1.21.1's WorldlyContainer.
package net.minecraft.world;

import net.minecraft.core.*;
import net.minecraft.world.item.*;

public interface WorldlyContainer extends Container {
  int[] getSlotsForFace(Direction side);
  boolean canPlaceItemThroughFace(int slot, ItemStack stack, Direction side);
  boolean canTakeItemThroughFace(int slot, ItemStack stack, Direction side);
}