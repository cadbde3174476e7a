// Stand-in for Minecraft 1.21.1's Inventory.
package net.minecraft.world.entity.player;

import net.minecraft.core.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.*;
import net.minecraft.world.item.*;

public class Inventory implements Container {
  public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
  public int selected;
  public Inventory(Player player) {}
  public ItemStack getSelected() { return items.get(selected); }
  public int getFreeSlot() {
    for (int i = 0; i < items.size(); i++) if (items.get(i).isEmpty()) return i;
    return -1;
  }
  public Component getDisplayName() { return Component.translatable("container.inventory"); }
  @Override public int getContainerSize() { return items.size(); }
  @Override public boolean isEmpty() { return items.stream().allMatch(ItemStack::isEmpty); }
  @Override public ItemStack getItem(int slot) { return items.get(slot); }
  @Override public ItemStack removeItem(int slot, int amount) { return ContainerHelper.removeItem(items, slot, amount); }
  @Override public ItemStack removeItemNoUpdate(int slot) { return ContainerHelper.takeItem(items, slot); }
  @Override public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }
  @Override public void setChanged() {}
  @Override public boolean stillValid(Player player) { return true; }
  @Override public void clearContent() { items.clear(); }
}