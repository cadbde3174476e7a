// Stand-in for Minecraft 1.21.1's Item.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.component.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;

public class Item implements ItemLike {
  public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
  public static final ResourceLocation BASE_ATTACK_DAMAGE_ID = ResourceLocation.withDefaultNamespace("base_attack_damage");
  public static final ResourceLocation BASE_ATTACK_SPEED_ID = ResourceLocation.withDefaultNamespace("base_attack_speed");
  private final Map<DataComponentType<?>, Object> components;
  private final int maxStackSize;
  public Item(Properties properties) { components = Map.copyOf(properties.components); maxStackSize = properties.maxStackSize; }
  public Map<DataComponentType<?>, Object> components() { return components; }
  public int getDefaultMaxStackSize() { return maxStackSize; }
  @Override public Item asItem() { return this; }
  public String getDescriptionId() {
    ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
    return "item." + id.getNamespace() + "." + id.getPath();
  }
  public static class Properties {
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();
    private int maxStackSize = 64;
    public <T> Properties component(DataComponentType<T> type, T value) { components.put(type, value); return this; }
    public Properties attributes(ItemAttributeModifiers modifiers) { return component(DataComponents.ATTRIBUTE_MODIFIERS, modifiers); }
    /**
     * This sets a plain field, unlike Minecraft, where stacksTo sets the max_stack_size component.
     */
    public Properties stacksTo(int size) { maxStackSize = size; return this; }
  }
}
