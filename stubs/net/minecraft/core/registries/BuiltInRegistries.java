// Stand-in for Minecraft 1.21.1's BuiltInRegistries; enchantments, data-driven in the game, are kept here too.
package net.minecraft.core.registries;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;

public final class BuiltInRegistries {
  /**
   * A plain map from registry id to registry, where the game keeps a registry of registries.
   */
  public static final Map<ResourceLocation, Registry<?>> ALL = new LinkedHashMap<>();
  public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = new Registry<>(Registries.DATA_COMPONENT_TYPE);
  public static final Registry<Attribute> ATTRIBUTE = new Registry<>(Registries.ATTRIBUTE);
  public static final Registry<Block> BLOCK = new Registry<>(Registries.BLOCK);
  public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM);
  public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = new Registry<>(Registries.BLOCK_ENTITY_TYPE);
  public static final Registry<MenuType<?>> MENU = new Registry<>(Registries.MENU);
  public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>(Registries.CREATIVE_MODE_TAB);
  static final Registry<Enchantment> ENCHANTMENT = new Registry<>(Registries.ENCHANTMENT);
}
