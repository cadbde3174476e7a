// Stand-in for NeoForge 21.1's PlayerDestroyItemEvent.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.neoforged.bus.api.*;

public class PlayerDestroyItemEvent extends Event {
  private final Player player;
  private final ItemStack original;
  /**
   * The hand is dropped; NeoForge keeps it for getHand.
   */
  public PlayerDestroyItemEvent(Player player, ItemStack original, InteractionHand hand) { this.player = player; this.original = original; }
  public Player getEntity() { return player; }
  public ItemStack getOriginal() { return original; }
}
