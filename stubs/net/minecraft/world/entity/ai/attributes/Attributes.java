// Stand-in for Minecraft 1.21.1's Attributes.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.locale.*;
import net.minecraft.resources.*;

public final class Attributes {
  public static final Holder<Attribute> ATTACK_DAMAGE = register("generic.attack_damage 2");
  public static final Holder<Attribute> ATTACK_SPEED = register("generic.attack_speed 4");
  static {
    for (String row : new String[]{"generic.max_health 20", "generic.armor 0", "generic.armor_toughness 0",
        "generic.movement_speed 0.7", "generic.flying_speed 0.4", "generic.knockback_resistance 0",
        "generic.luck 0", "generic.scale 1", "generic.gravity 0.08", "generic.follow_range 32",
        "generic.step_height 0.6", "generic.safe_fall_distance 3", "generic.fall_damage_multiplier 1",
        "generic.jump_strength 0.42", "generic.oxygen_bonus 0", "generic.burning_time 1",
        "generic.explosion_knockback_resistance 0", "generic.movement_efficiency 0", "generic.water_movement_efficiency 0",
        "generic.attack_knockback 0", "player.block_interaction_range 4.5", "player.entity_interaction_range 3",
        "player.block_break_speed 1", "player.mining_efficiency 0", "player.sneaking_speed 0.3",
        "player.submerged_mining_speed 0.2", "player.sweeping_damage_ratio 0"})
      register(row);
  }
  private static Holder<Attribute> register(String row) {
    String[] f = row.split(" ");
    // Plain attributes with no minimum or maximum here, unlike Minecraft's ranged ones, so values
    // are never clamped.
    Attribute attribute = new Attribute("attribute.name." + f[0], Double.parseDouble(f[1]));
    // Display names are built from the id here, not loaded from language files.
    Language.getInstance().put(attribute.getDescriptionId(), Language.words(f[0].substring(f[0].indexOf('.') + 1)));
    return BuiltInRegistries.ATTRIBUTE.add(ResourceLocation.withDefaultNamespace(f[0]), attribute);
  }
}
