// Stand-in for Minecraft 1.21.1's ItemEnchantments component.
package net.minecraft.world.item.enchantment;

import com.mojang.serialization.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;

public record ItemEnchantments(Map<Holder<Enchantment>, Integer> levels) {
  public static final ItemEnchantments EMPTY = new ItemEnchantments(Map.of());
  /**
   * Any number decodes as a level, with no range check or show_in_tooltip field, unlike
   * Minecraft's codec.
   */
  public static final Codec<ItemEnchantments> CODEC = Codec.of(enchantments -> {
    Map<Object, Object> map = new LinkedHashMap<>();
    enchantments.levels.forEach((enchantment, level) -> map.put(holders().write(enchantment), level));
    return map;
  }, plain -> {
    Map<Holder<Enchantment>, Integer> levels = new LinkedHashMap<>();
    ((Map<?, ?>) plain).forEach((id, level) -> levels.put(holders().read(id), ((Number) level).intValue()));
    return new ItemEnchantments(levels);
  });
  private static Codec<Holder<Enchantment>> holders() { return RegistryAccess.INSTANCE.registryOrThrow(Registries.ENCHANTMENT).holderByNameCodec(); }
}
