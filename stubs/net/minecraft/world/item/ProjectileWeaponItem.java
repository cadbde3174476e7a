// Stand-in for Minecraft 1.21.1's ProjectileWeaponItem.
package net.minecraft.world.item;

public class ProjectileWeaponItem extends Item {
  public ProjectileWeaponItem(Properties properties) { super(properties); }
}