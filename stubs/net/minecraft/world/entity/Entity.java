// Stand-in for Minecraft 1.21.1's Entity.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.server.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;

public abstract class Entity {
  private final Level level;
  private final UUID uuid;
  private Vec3 position = new Vec3(0, 0, 0);
  protected Entity(Level level, UUID uuid) { this.level = level; this.uuid = uuid; }
  public Level level() { return level; }
  public UUID getUUID() { return uuid; }
  public MinecraftServer getServer() { return level.getServer(); }
  /**
   * Only stores the position, with no bounding-box update, unlike Minecraft.
   */
  public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }
  public double distanceToSqr(Vec3 point) { return position.distanceToSqr(point); }
  public void tick() {}
}
