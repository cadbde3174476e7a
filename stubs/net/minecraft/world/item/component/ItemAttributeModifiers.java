// Stand-in for Minecraft 1.21.1's ItemAttributeModifiers.
package net.minecraft.world.item.component;

import com.mojang.serialization.*;
import com.mojang.serialization.codecs.*;
import java.util.*;
import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;

@SuppressWarnings("unchecked")
public record ItemAttributeModifiers(List<Entry> modifiers, boolean showInTooltip) {
  public static final ItemAttributeModifiers EMPTY = new ItemAttributeModifiers(List.of(), true);
  /**
   * Only the object form decodes here; Minecraft's codec also takes a bare list of modifiers.
   */
  public static final Codec<ItemAttributeModifiers> CODEC = RecordCodecBuilder.create(i -> i.group(
      Entry.CODEC.listOf().fieldOf("modifiers").forGetter(ItemAttributeModifiers::modifiers),
      Codec.BOOL.optionalFieldOf("show_in_tooltip", true).forGetter(ItemAttributeModifiers::showInTooltip)
  ).apply(i, v -> new ItemAttributeModifiers((List<Entry>) v[0], (Boolean) v[1])));
  public void forEach(EquipmentSlot slot, BiConsumer<Holder<Attribute>, AttributeModifier> action) {
    for (Entry entry : modifiers) if (entry.slot().test(slot)) action.accept(entry.attribute(), entry.modifier());
  }
  public record Entry(Holder<Attribute> attribute, AttributeModifier modifier, EquipmentSlotGroup slot) {
    public static final Codec<Entry> CODEC = RecordCodecBuilder.create(i -> i.group(
        BuiltInRegistries.ATTRIBUTE.holderByNameCodec().fieldOf("type").forGetter(Entry::attribute),
        ResourceLocation.CODEC.fieldOf("id").forGetter((Entry e) -> e.modifier().id()),
        Codec.DOUBLE.fieldOf("amount").forGetter((Entry e) -> e.modifier().amount()),
        AttributeModifier.Operation.CODEC.fieldOf("operation").forGetter((Entry e) -> e.modifier().operation()),
        EquipmentSlotGroup.CODEC.optionalFieldOf("slot", EquipmentSlotGroup.ANY).forGetter(Entry::slot)
    ).apply(i, v -> new Entry((Holder<Attribute>) v[0], new AttributeModifier((ResourceLocation) v[1], (Double) v[2],
        (AttributeModifier.Operation) v[3]), (EquipmentSlotGroup) v[4])));
  }
}
