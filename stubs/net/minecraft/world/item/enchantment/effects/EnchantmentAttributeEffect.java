// Stand-in for Minecraft 1.21.1's EnchantmentAttributeEffect, its amount growing linearly with the level.
package net.minecraft.world.item.enchantment.effects;

import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;

public record EnchantmentAttributeEffect(ResourceLocation id, Holder<Attribute> attribute, float amountPerLevel, AttributeModifier.Operation operation) {
  public AttributeModifier getModifier(int level, EquipmentSlot slot) {
    return new AttributeModifier(id.withSuffix("/" + slot.getName()), amountPerLevel * level, operation);
  }
}