// Stand-in for Minecraft 1.21.1's EnchantmentHelper.
package net.minecraft.world.item.enchantment;

import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.*;

public final class EnchantmentHelper {
  public static void forEachModifier(ItemStack stack, EquipmentSlot slot, BiConsumer<Holder<Attribute>, AttributeModifier> action) {
    stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).levels()
        .forEach((enchantment, level) -> enchantment.value().forEachModifier(level, slot, action));
  }
}