// Stand-in for Minecraft 1.21.1's Attributes.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.locale.*;
import net.minecraft.resources.*;

public final class Attributes {
  public static final Holder<Attribute> ATTACK_DAMAGE = register("generic.attack_damage 2 0 2048");
  public static final Holder<Attribute> ATTACK_SPEED = register("generic.attack_speed 4 0 1024");
  static {
    for (String row : new String[]{"generic.max_health 20 1 1024", "generic.armor 0 0 30", "generic.armor_toughness 0 0 20",
        "generic.movement_speed 0.7 0 1024", "generic.flying_speed 0.4 0 1024", "generic.knockback_resistance 0 0 1",
        "generic.luck 0 -1024 1024", "generic.scale 1 0.0625 16", "generic.gravity 0.08 -1 1", "generic.follow_range 32 0 2048",
        "generic.step_height 0.6 0 10", "generic.safe_fall_distance 3 -1024 1024", "generic.fall_damage_multiplier 1 0 100",
        "generic.jump_strength 0.42 0 32", "generic.oxygen_bonus 0 0 1024", "generic.burning_time 1 0 1024",
        "generic.explosion_knockback_resistance 0 0 1", "generic.movement_efficiency 0 0 1", "generic.water_movement_efficiency 0 0 1",
        "generic.attack_knockback 0 0 5", "player.block_interaction_range 4.5 0 64", "player.entity_interaction_range 3 0 64",
        "player.block_break_speed 1 0 1024", "player.mining_efficiency 0 0 1024", "player.sneaking_speed 0.3 0 1",
        "player.submerged_mining_speed 0.2 0 20", "player.sweeping_damage_ratio 0 0 1"})
      register(row);
  }
  private static Holder<Attribute> register(String row) {
    String[] f = row.split(" ");
    Attribute attribute = new Attribute("attribute.name." + f[0], Double.parseDouble(f[1]), Double.parseDouble(f[2]), Double.parseDouble(f[3]));
    Language.getInstance().put(attribute.getDescriptionId(), Language.words(f[0].substring(f[0].indexOf('.') + 1)));
    return BuiltInRegistries.ATTRIBUTE.add(ResourceLocation.withDefaultNamespace(f[0]), attribute);
  }
}