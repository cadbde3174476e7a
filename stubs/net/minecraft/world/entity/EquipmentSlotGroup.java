// Stand-in for Minecraft 1.21.1's EquipmentSlotGroup.
package net.minecraft.world.entity;

import com.mojang.serialization.*;
import java.util.*;

public enum EquipmentSlotGroup {
  ANY(EquipmentSlot.values()), MAINHAND(EquipmentSlot.MAINHAND), OFFHAND(EquipmentSlot.OFFHAND), HAND(EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND),
  FEET(EquipmentSlot.FEET), LEGS(EquipmentSlot.LEGS), CHEST(EquipmentSlot.CHEST), HEAD(EquipmentSlot.HEAD),
  ARMOR(EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD), BODY(EquipmentSlot.BODY);
  /**
   * An unknown name throws IllegalArgumentException here, unlike Minecraft's codec, which returns
   * an error result.
   */
  public static final Codec<EquipmentSlotGroup> CODEC = Codec.STRING.xmap(name -> valueOf(name.toUpperCase(Locale.ROOT)), group -> group.name().toLowerCase(Locale.ROOT));
  private final List<EquipmentSlot> slots;
  EquipmentSlotGroup(EquipmentSlot... slots) { this.slots = List.of(slots); }
  public boolean test(EquipmentSlot slot) { return slots.contains(slot); }
  public static EquipmentSlotGroup bySlot(EquipmentSlot slot) { return valueOf(slot.name()); }
}
