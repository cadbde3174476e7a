// Stand-in for Minecraft 1.21.1's ItemStack with NeoForge's getAttributeModifiers.
package net.minecraft.world.item;

import com.mojang.serialization.*;
import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.*;
import net.minecraft.nbt.*;
import net.minecraft.network.chat.*;
import net.minecraft.tags.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.component.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.level.*;
import net.neoforged.fml.loading.*;
import net.neoforged.neoforge.common.*;

@SuppressWarnings("unchecked")
public final class ItemStack {
  public static final Codec<ItemStack> CODEC = Codec.of(ItemStack::write, ItemStack::read);
  public static final ItemStack EMPTY = new ItemStack((ItemLike) null, 0);
  private final Item item;
  private final Map<DataComponentType<?>, Object> components;
  private int count;
  public ItemStack(ItemLike item) { this(item, 1); }
  public ItemStack(ItemLike item, int count) {
    this.item = item == null ? null : item.asItem();
    this.count = count;
    components = new LinkedHashMap<>(this.item == null ? Map.of() : this.item.components());
  }
  public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }
  public Item getItem() { return isEmpty() ? Items.AIR : item; }
  public int getCount() { return isEmpty() ? 0 : count; }
  public void setCount(int count) { this.count = count; }
  public void grow(int amount) { count += amount; }
  public void shrink(int amount) { count -= amount; }
  /**
   * Read from the item's field, unlike Minecraft, where the stack's max_stack_size component
   * decides.
   */
  public int getMaxStackSize() { return getItem().getDefaultMaxStackSize(); }
  public boolean isStackable() { return getMaxStackSize() > 1; }
  public ItemStack split(int amount) {
    int taken = Math.min(amount, getCount());
    ItemStack part = copyWithCount(taken);
    shrink(taken);
    return part;
  }
  public ItemStack copyWithCount(int count) {
    if (isEmpty()) return EMPTY;
    ItemStack copy = new ItemStack(item, count);
    copy.components.clear();
    copy.components.putAll(components);
    return copy;
  }
  public ItemStack copy() { return copyWithCount(count); }
  public <T> T get(DataComponentType<? extends T> type) { return (T) components.get(type); }
  public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) { return (T) components.getOrDefault(type, fallback); }
  public <T> T set(DataComponentType<? super T> type, T value) { return (T) components.put(type, value); }
  public <T> T remove(DataComponentType<? extends T> type) { return (T) components.remove(type); }
  public boolean has(DataComponentType<?> type) { return components.containsKey(type); }
  /**
   * Always the item's translated name, unlike Minecraft, which first checks the custom_name and
   * item_name components.
   */
  public Component getHoverName() { return Component.translatable(getItem().getDescriptionId()); }
  public Stream<TagKey<Item>> getTags() { return BuiltInRegistries.ITEM.getHolder(BuiltInRegistries.ITEM.getKey(getItem())).tags(); }
  /**
   * Levels are neither capped at 255 nor skipped below one here, unlike Minecraft.
   */
  public void enchant(Holder<Enchantment> enchantment, int level) {
    Map<Holder<Enchantment>, Integer> levels = new LinkedHashMap<>(getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).levels());
    levels.merge(enchantment, level, Math::max);
    set(DataComponents.ENCHANTMENTS, new ItemEnchantments(levels));
  }
  public ItemAttributeModifiers getAttributeModifiers() {
    return CommonHooks.computeModifiedAttributes(this, getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY));
  }
  public void forEachModifier(EquipmentSlot slot, BiConsumer<Holder<Attribute>, AttributeModifier> action) {
    getAttributeModifiers().forEach(slot, action);
    EnchantmentHelper.forEachModifier(this, slot, Mixins.modifyArg(ItemStack.class,
        "forEachModifier",
        "Lnet/minecraft/world/item/enchantment/EnchantmentHelper;forEachModifier(Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/entity/EquipmentSlot;Ljava/util/function/BiConsumer;)V",
        2, this, slot, action));
  }
  public Tag save(HolderLookup.Provider registries) {
    return CODEC.encodeStart(registries.createSerializationContext(NbtOps.INSTANCE), this).getOrThrow();
  }
  public static Optional<ItemStack> parse(HolderLookup.Provider registries, Tag tag) {
    return CODEC.parse(registries.createSerializationContext(NbtOps.INSTANCE), tag).result();
  }
  public static boolean isSameItem(ItemStack a, ItemStack b) { return a.getItem() == b.getItem(); }
  public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
    return isSameItem(a, b) && (a.isEmpty() && b.isEmpty() || a.components.equals(b.components));
  }
  public static boolean matches(ItemStack a, ItemStack b) { return a.getCount() == b.getCount() && isSameItemSameComponents(a, b); }
  private static Object write(ItemStack stack) {
    if (stack.isEmpty()) throw new IllegalStateException("Cannot encode empty ItemStack");
    Map<String, Object> map = new LinkedHashMap<>(), patch = new LinkedHashMap<>();
    map.put("id", BuiltInRegistries.ITEM.getKey(stack.item).toString());
    map.put("count", stack.count);
    // Components removed from the item's defaults are not written, unlike Minecraft, which saves
    // them as keys starting with "!", so here they come back on read.
    stack.components.forEach((type, value) -> {
      if (type.codec() != null && !value.equals(stack.item.components().get(type)))
        patch.put(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type).toString(), ((Codec<Object>) type.codec()).write(value));
    });
    if (!patch.isEmpty()) map.put("components", patch);
    return map;
  }
  private static ItemStack read(Object plain) {
    Map<?, ?> map = (Map<?, ?>) plain;
    // The count is not checked against 1 to 99 here, unlike Minecraft's codec.
    ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.byNameCodec().read(map.get("id")), map.get("count") instanceof Number n ? n.intValue() : 1);
    if (map.get("components") instanceof Map<?, ?> patch) patch.forEach((id, value) -> {
      DataComponentType<Object> type = (DataComponentType<Object>) BuiltInRegistries.DATA_COMPONENT_TYPE.byNameCodec().read(id);
      stack.set(type, type.codec().read(value));
    });
    return stack;
  }
  @Override public String toString() { return getCount() + " " + BuiltInRegistries.ITEM.getKey(getItem()); }
}
