// Stand-in for Minecraft 1.21.1's ContainerHelper.
package net.minecraft.world;

import java.util.*;
import net.minecraft.world.item.*;

public final class ContainerHelper {
  public static ItemStack removeItem(List<ItemStack> stacks, int slot, int amount) {
    return slot >= 0 && slot < stacks.size() && amount > 0 && !stacks.get(slot).isEmpty() ? stacks.get(slot).split(amount) : ItemStack.EMPTY;
  }
  public static ItemStack takeItem(List<ItemStack> stacks, int slot) {
    return slot >= 0 && slot < stacks.size() ? stacks.set(slot, ItemStack.EMPTY) : ItemStack.EMPTY;
  }
}