/*
 * Sorts each attribute id into transferable, never transferable or ignored, using the attribute
 * registry, a fixed exclusion set and the server config, and lists every registered attribute that
 * is currently transferable.
 */
package dev.evnoza;

import java.util.List;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class AttributePolicy {
    /**
     * UNKNOWN_IGNORE is returned both for ids that do not parse or are not registered and for
     * registered attributes that the config does not enable.
     */
    public enum Kind { TRANSFERABLE, NOT_TRANSFERABLE, UNKNOWN_IGNORE }

    /** Attributes that are never transferred, even when listed in the configuration. */
    public static final Set<String> EXCLUDED = Set.of(
            "minecraft:generic.max_health", "minecraft:generic.armor", "minecraft:generic.armor_toughness",
            "minecraft:generic.movement_speed", "minecraft:generic.flying_speed", "minecraft:generic.knockback_resistance",
            "minecraft:generic.luck", "minecraft:generic.scale", "minecraft:generic.gravity",
            "minecraft:generic.follow_range", "minecraft:generic.step_height", "minecraft:generic.safe_fall_distance",
            "minecraft:generic.fall_damage_multiplier", "minecraft:generic.jump_strength", "minecraft:generic.oxygen_bonus",
            "minecraft:generic.burning_time", "minecraft:generic.explosion_knockback_resistance",
            "minecraft:generic.movement_efficiency", "minecraft:generic.water_movement_efficiency",
            "minecraft:player.block_interaction_range", "minecraft:player.block_break_speed",
            "minecraft:player.mining_efficiency", "minecraft:player.sneaking_speed",
            "minecraft:player.submerged_mining_speed", "minecraft:player.sweeping_damage_ratio",
            "apothic_attributes:healing_received", "apothic_attributes:dodge_chance",
            "apothic_attributes:experience_gained", "apothic_attributes:elytra_flight", "apothic_attributes:creative_flight");

    private AttributePolicy() { }

    public static Kind classify(String value) {
        var id = ResourceLocation.tryParse(value);
        // A string such as "not an id" fails to parse and is ignored before the exclusion set or
        // the config is consulted.
        if (id == null || !BuiltInRegistries.ATTRIBUTE.containsKey(id)) return Kind.UNKNOWN_IGNORE;
        // The exclusion check compares the raw input string, so it matches only when the caller
        // passes the id in the same text form as the set's entries.
        if (EXCLUDED.contains(value)) return Kind.NOT_TRANSFERABLE;
        // Attack damage and attack speed each have their own boolean toggle, and every other
        // attribute must appear in the ATTRIBUTES list.
        boolean configured = switch (value) {
            case "minecraft:generic.attack_damage" -> ServerConfig.DAMAGE.get();
            case "minecraft:generic.attack_speed" -> ServerConfig.SPEED.get();
            default -> ServerConfig.ATTRIBUTES.get().contains(value);
        };
        return configured ? Kind.TRANSFERABLE : Kind.UNKNOWN_IGNORE;
    }

    /**
     * Runs every registry key through classify, so the sorted result follows the config values at
     * the moment of the call.
     */
    public static List<String> selected() {
        return BuiltInRegistries.ATTRIBUTE.keySet().stream().map(Object::toString)
                .filter(id -> classify(id) == Kind.TRANSFERABLE).sorted().toList();
    }
}
