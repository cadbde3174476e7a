// Stand-in for Minecraft 1.21.1's LivingEntity.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;

public abstract class LivingEntity extends Entity {
  private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();
  private final Map<EquipmentSlot, ItemStack> lastHandItems = new EnumMap<>(EquipmentSlot.class);
  protected LivingEntity(Level level, UUID uuid) {
    super(level, uuid);
    // Every registered attribute gets an instance, unlike Minecraft, where the entity type's
    // attribute supplier decides.
    BuiltInRegistries.ATTRIBUTE.keySet().forEach(id -> {
      Holder<Attribute> attribute = BuiltInRegistries.ATTRIBUTE.getHolder(id);
      attributes.put(attribute, new AttributeInstance(attribute, instance -> {}));
    });
  }
  public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.get(attribute); }
  public double getAttributeValue(Holder<Attribute> attribute) { return getAttribute(attribute).getValue(); }
  public abstract ItemStack getItemBySlot(EquipmentSlot slot);
  @Override public void tick() {
    // Only the two hands are compared, unlike Minecraft, which checks every equipment slot.
    for (EquipmentSlot slot : new EquipmentSlot[]{EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND}) {
      ItemStack before = lastHandItems.getOrDefault(slot, ItemStack.EMPTY), now = getItemBySlot(slot);
      if (ItemStack.matches(before, now)) continue;
      before.forEachModifier(slot, (attribute, modifier) -> {
        AttributeInstance instance = getAttribute(attribute);
        if (instance != null) instance.removeModifier(modifier.id());
      });
      now.forEachModifier(slot, (attribute, modifier) -> {
        AttributeInstance instance = getAttribute(attribute);
        if (instance != null) {
          instance.removeModifier(modifier.id());
          instance.addTransientModifier(modifier);
        }
      });
      lastHandItems.put(slot, now.copy());
    }
  }
}
