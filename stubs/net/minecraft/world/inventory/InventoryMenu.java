// Stand-in for Minecraft 1.21.1's InventoryMenu.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;

public class InventoryMenu extends AbstractContainerMenu {
  public InventoryMenu(Inventory inventory) {
    super(null, 0);
    for (int i = 0; i < inventory.getContainerSize(); i++) addSlot(new Slot(inventory, i, 0, 0));
  }
  /**
   * Quick move always returns EMPTY here, unlike Minecraft.
   */
  @Override public ItemStack quickMoveStack(Player player, int index) { return ItemStack.EMPTY; }
  @Override public boolean stillValid(Player player) { return true; }
}
