// Stand-in for NeoForge 21.1's PlayerTickEvent.
package net.neoforged.neoforge.event.tick;

import net.minecraft.world.entity.player.*;
import net.neoforged.bus.api.*;

public abstract class PlayerTickEvent extends Event {
  private final Player player;
  protected PlayerTickEvent(Player player) { this.player = player; }
  public Player getEntity() { return player; }
  public static class Pre extends PlayerTickEvent {
    public Pre(Player player) { super(player); }
  }
}