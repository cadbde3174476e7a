// Stand-in for NeoForge 21.1's EntityTickEvent.
package net.neoforged.neoforge.event.tick;

import net.minecraft.world.entity.*;
import net.neoforged.bus.api.*;

public abstract class EntityTickEvent extends Event {
  private final Entity entity;
  protected EntityTickEvent(Entity entity) { this.entity = entity; }
  public Entity getEntity() { return entity; }
  /**
   * Not cancellable here, unlike NeoForge's Pre.
   */
  public static class Pre extends EntityTickEvent {
    public Pre(Entity entity) { super(entity); }
  }
}
