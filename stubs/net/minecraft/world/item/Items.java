// Stand-in for Minecraft 1.21.1's Items.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.*;
import net.minecraft.locale.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.component.*;

public final class Items {
  public static final Item AIR = register("air", new Item(new Item.Properties()));
  public static final Item STICK = register("stick", new Item(new Item.Properties()));
  /**
   * The sword, tools, bow, crossbow and trident here get no durability component, unlike
   * Minecraft.
   */
  public static final Item IRON_SWORD = register("iron_sword", new SwordItem(weapon(5, -2.4, new Tool(1, 2))), "swords", "enchantable/sword");
  public static final Item DIAMOND_SWORD = register("diamond_sword", new SwordItem(weapon(6, -2.4, new Tool(1, 2))), "swords", "enchantable/sword");
  /**
   * Iron tools use 6 as default mining speed here; in Minecraft the default is 1 and 6 applies
   * through block rules.
   */
  public static final Item IRON_AXE = register("iron_axe", new Item(weapon(8, -3.1, new Tool(6, 1))), "axes", "enchantable/mining");
  public static final Item IRON_PICKAXE = register("iron_pickaxe", new Item(weapon(3, -2.8, new Tool(6, 1))), "pickaxes", "enchantable/mining");
  public static final Item BOW = register("bow", new ProjectileWeaponItem(new Item.Properties().stacksTo(1)), "enchantable/bow");
  public static final Item CROSSBOW = register("crossbow", new ProjectileWeaponItem(new Item.Properties().stacksTo(1)), "enchantable/crossbow");
  public static final Item TRIDENT = register("trident", new TridentItem(weapon(8, -2.9, null)), "enchantable/trident");
  private static Item.Properties weapon(double damage, double speed, Tool tool) {
    Item.Properties properties = new Item.Properties().stacksTo(1).attributes(new ItemAttributeModifiers(List.of(
        new ItemAttributeModifiers.Entry(Attributes.ATTACK_DAMAGE, new AttributeModifier(Item.BASE_ATTACK_DAMAGE_ID, damage, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND),
        new ItemAttributeModifiers.Entry(Attributes.ATTACK_SPEED, new AttributeModifier(Item.BASE_ATTACK_SPEED_ID, speed, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)), true));
    return tool == null ? properties : properties.component(DataComponents.TOOL, tool);
  }
  private static Item register(String name, Item item, String... tags) {
    BuiltInRegistries.ITEM.add(ResourceLocation.withDefaultNamespace(name), item, tags);
    Language.getInstance().put(item.getDescriptionId(), Language.words(name));
    return item;
  }
}
