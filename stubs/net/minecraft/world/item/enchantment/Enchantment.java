// Stand-in for Minecraft 1.21.1's Enchantment (data-driven in the game).
package net.minecraft.world.item.enchantment;

import java.util.*;
import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.enchantment.effects.*;

public record Enchantment(Component description, List<EquipmentSlotGroup> slots, List<EnchantmentAttributeEffect> attributes) {
  public void forEachModifier(int level, EquipmentSlot slot, BiConsumer<Holder<Attribute>, AttributeModifier> action) {
    if (slots.stream().anyMatch(group -> group.test(slot)))
      for (EnchantmentAttributeEffect effect : attributes) action.accept(effect.attribute(), effect.getModifier(level, slot));
  }
}