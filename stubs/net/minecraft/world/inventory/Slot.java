// Stand-in for Minecraft 1.21.1's Slot.
package net.minecraft.world.inventory;

import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;

public class Slot {
  public final Container container;
  private final int slot;
  public int index;
  public final int x, y;
  public Slot(Container container, int slot, int x, int y) { this.container = container; this.slot = slot; this.x = x; this.y = y; }
  public int getContainerSlot() { return slot; }
  public ItemStack getItem() { return container.getItem(slot); }
  public boolean hasItem() { return !getItem().isEmpty(); }
  public boolean mayPlace(ItemStack stack) { return true; }
  public void set(ItemStack stack) { container.setItem(slot, stack); setChanged(); }
  public void setByPlayer(ItemStack stack) { set(stack); }
  public void setChanged() { container.setChanged(); }
  public int getMaxStackSize() { return container.getMaxStackSize(); }
  public int getMaxStackSize(ItemStack stack) { return Math.min(getMaxStackSize(), stack.getMaxStackSize()); }
  public void onTake(Player player, ItemStack stack) { setChanged(); }
}