// Stand-in for Minecraft 1.21.1's AbstractContainerMenu.
package net.minecraft.world.inventory;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;

public abstract class AbstractContainerMenu {
  public final NonNullList<Slot> slots = NonNullList.create();
  private final List<DataSlot> dataSlots = new ArrayList<>();
  private final List<ItemStack> sentItems = new ArrayList<>();
  private final List<Integer> sentData = new ArrayList<>();
  private final MenuType<?> menuType;
  public final int containerId;
  public AbstractContainerMenu remote;
  private ItemStack carried = ItemStack.EMPTY;
  protected AbstractContainerMenu(MenuType<?> menuType, int containerId) { this.menuType = menuType; this.containerId = containerId; }
  public MenuType<?> getType() { return menuType; }
  protected Slot addSlot(Slot slot) {
    slot.index = slots.size();
    slots.add(slot);
    sentItems.add(ItemStack.EMPTY);
    return slot;
  }
  protected DataSlot addDataSlot(DataSlot slot) {
    dataSlots.add(slot);
    sentData.add(0);
    return slot;
  }
  public Slot getSlot(int index) { return slots.get(index); }
  public abstract ItemStack quickMoveStack(Player player, int index);
  public abstract boolean stillValid(Player player);
  public boolean clickMenuButton(Player player, int id) { return false; }
  /**
   * Changes are copied straight into remote's slots and data here instead of being sent as
   * packets.
   */
  public void broadcastChanges() {
    for (int i = 0; i < slots.size(); i++) {
      ItemStack now = slots.get(i).getItem();
      if (ItemStack.matches(sentItems.get(i), now)) continue;
      sentItems.set(i, now.copy());
      if (remote != null) remote.slots.get(i).set(now.copy());
    }
    for (int i = 0; i < dataSlots.size(); i++) {
      int now = dataSlots.get(i).get();
      if (sentData.get(i) == now) continue;
      sentData.set(i, now);
      if (remote != null) remote.dataSlots.get(i).set(now);
    }
  }
  public void clicked(int index, int button, ClickType type, Player player) {
    Slot slot = getSlot(index);
    if (type == ClickType.QUICK_MOVE) for (ItemStack moved = quickMoveStack(player, index); !moved.isEmpty() && ItemStack.isSameItem(slot.getItem(), moved); moved = quickMoveStack(player, index)) ;
    else if (carried.isEmpty()) {
      carried = slot.container.removeItemNoUpdate(slot.getContainerSlot());
      slot.onTake(player, carried);
    } else if (!slot.hasItem() && slot.mayPlace(carried)) {
      slot.setByPlayer(carried);
      carried = ItemStack.EMPTY;
    }
  }
  public void removed(Player player) {
    // The carried stack goes only into the first free inventory slot here, unlike Minecraft, which
    // merges it back or drops it.
    if (!carried.isEmpty()) player.getInventory().setItem(player.getInventory().getFreeSlot(), carried);
    carried = ItemStack.EMPTY;
  }
  protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
    boolean moved = false;
    for (int pass = stack.isStackable() ? 0 : 1; pass < 2 && !stack.isEmpty(); pass++) {
      for (int n = 0; n < end - start && !stack.isEmpty(); n++) {
        Slot slot = slots.get(reverse ? end - 1 - n : start + n);
        ItemStack there = slot.getItem();
        int room = slot.getMaxStackSize(stack);
        if (pass == 0 && !there.isEmpty() && ItemStack.isSameItemSameComponents(stack, there) && there.getCount() < room) {
          int taken = Math.min(stack.getCount(), room - there.getCount());
          stack.shrink(taken);
          there.grow(taken);
          slot.setChanged();
          moved = true;
        } else if (pass == 1 && there.isEmpty() && slot.mayPlace(stack)) {
          slot.setByPlayer(stack.split(Math.min(stack.getCount(), room)));
          slot.setChanged();
          return true;
        }
      }
    }
    return moved;
  }
}
