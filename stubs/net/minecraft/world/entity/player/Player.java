// Stand-in for Minecraft 1.21.1's Player.
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.tick.*;

public class Player extends LivingEntity {
  private final Inventory inventory = new Inventory(this);
  public final InventoryMenu inventoryMenu = new InventoryMenu(inventory);
  public AbstractContainerMenu containerMenu = inventoryMenu;
  public final List<String> chat = new ArrayList<>(), actionBar = new ArrayList<>();
  public Player(Level level, String name) {
    super(level, UUIDUtil.createOfflinePlayerUUID(name));
    getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(1.0);
  }
  public Inventory getInventory() { return inventory; }
  public void displayClientMessage(Component message, boolean actionBar) { (actionBar ? this.actionBar : chat).add(message.getString()); }
  /**
   * Offhand and armor always read as empty here, unlike Minecraft.
   */
  @Override public ItemStack getItemBySlot(EquipmentSlot slot) { return slot == EquipmentSlot.MAINHAND ? inventory.getSelected() : ItemStack.EMPTY; }
  @Override public void tick() {
    // No PlayerTickEvent.Post follows here, unlike NeoForge.
    NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(this));
    super.tick();
  }
}
