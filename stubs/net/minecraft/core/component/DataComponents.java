// Stand-in for Minecraft 1.21.1's DataComponents.
package net.minecraft.core.component;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.component.*;
import net.minecraft.world.item.enchantment.*;

public final class DataComponents {
  /**
   * Built without a codec, so codec() gives null, unlike Minecraft's tool component, which has
   * one.
   */
  public static final DataComponentType<Tool> TOOL = register("tool", DataComponentType.<Tool>builder().build());
  public static final DataComponentType<ItemAttributeModifiers> ATTRIBUTE_MODIFIERS =
      register("attribute_modifiers", DataComponentType.<ItemAttributeModifiers>builder().persistent(ItemAttributeModifiers.CODEC).build());
  public static final DataComponentType<ItemEnchantments> ENCHANTMENTS =
      register("enchantments", DataComponentType.<ItemEnchantments>builder().persistent(ItemEnchantments.CODEC).build());
  private static <T> DataComponentType<T> register(String name, DataComponentType<T> type) {
    return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, ResourceLocation.withDefaultNamespace(name), type);
  }
}
