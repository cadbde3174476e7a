// Stand-in for Minecraft 1.21.1's EquipmentSlot.
package net.minecraft.world.entity;

import java.util.*;

public enum EquipmentSlot {
  MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD, BODY;
  public String getName() { return name().toLowerCase(Locale.ROOT); }
}