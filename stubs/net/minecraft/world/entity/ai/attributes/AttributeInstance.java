// Stand-in for Minecraft 1.21.1's AttributeInstance.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;
import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;

public class AttributeInstance {
  private final Map<ResourceLocation, AttributeModifier> modifiers = new LinkedHashMap<>();
  private double baseValue;
  /**
   * onDirty is never called here, unlike Minecraft, which calls it when the base value or
   * modifiers change.
   */
  public AttributeInstance(Holder<Attribute> attribute, Consumer<AttributeInstance> onDirty) {
    baseValue = attribute.value().getDefaultValue();
  }
  public void setBaseValue(double value) { baseValue = value; }
  public void addTransientModifier(AttributeModifier modifier) {
    if (modifiers.putIfAbsent(modifier.id(), modifier) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
  }
  public void addOrReplacePermanentModifier(AttributeModifier modifier) { modifiers.put(modifier.id(), modifier); }
  public void removeModifier(ResourceLocation id) { modifiers.remove(id); }
  public double getValue() {
    double sum = baseValue;
    for (AttributeModifier m : modifiers.values()) if (m.operation() == AttributeModifier.Operation.ADD_VALUE) sum += m.amount();
    double total = sum;
    for (AttributeModifier m : modifiers.values()) if (m.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_BASE) total += sum * m.amount();
    for (AttributeModifier m : modifiers.values()) if (m.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL) total *= 1 + m.amount();
    return total;
  }
}
