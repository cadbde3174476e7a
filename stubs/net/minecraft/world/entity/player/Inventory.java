// Stand-in for Minecraft 1.21.1's Inventory: 36 slots, the first nine the hotbar.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.*;
import net.minecraft.world.*;
import net.minecraft.world.item.*;

public class Inventory extends SimpleContainer {
  public int selected;
  /**
   * No armor or offhand slots here, unlike Minecraft.
   */
  public Inventory(Player player) { super(36); }
  public ItemStack getSelected() { return getItem(selected); }
  public int getFreeSlot() {
    for (int i = 0; i < getContainerSize(); i++) if (getItem(i).isEmpty()) return i;
    return -1;
  }
  public Component getDisplayName() { return Component.translatable("container.inventory"); }
}
