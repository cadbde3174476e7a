/*
 * Builds the server-side config spec that the rest of the code reads through get(). The static
 * block defines each value under a dotted path that groups it into a section, and it builds SPEC
 * only after all values are defined. The sections cover sounds, transfer switches, extra attribute
 * ids, recovery, and item restrictions by item id, mod namespace and tag.
 */
package dev.evnoza;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class ServerConfig {
    public static final ModConfigSpec SPEC;
    public static final ModConfigSpec.BooleanValue WORLD_SOUNDS;
    public static final ModConfigSpec.DoubleValue WORLD_VOLUME;
    /**
     * On/off switches; TOOLS and RANGED are read by Profiles.eligible.
     */
    public static final ModConfigSpec.BooleanValue ALLOW, DAMAGE, SPEED, TOOLS, RANGED, RECOVERY;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> ATTRIBUTES;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> ITEM_ALLOW, ITEM_DENY, MOD_ALLOW, MOD_DENY, TAG_ALLOW, TAG_DENY;

    static {
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();
        WORLD_SOUNDS = b.define("sound.world_sounds", true);
        // Defaults to 1.0 and must lie between 0.0 and 2.0.
        WORLD_VOLUME = b.defineInRange("sound.sound_volume", 1.0D, 0.0D, 2.0D);
        ALLOW = b.define("general.allow_transfer", true);
        DAMAGE = b.define("attributes.transfer_attack_damage", true);
        SPEED = b.define("attributes.transfer_attack_speed", true);
        // The validator accepts any String, so entries are not checked against the registry at
        // this point.
        ATTRIBUTES = b.comment("Exact registered attribute IDs. Unknown IDs are ignored; no fuzzy guessing. Applied to NEW transfers.")
                .defineListAllowEmpty("attributes.additional", List.of(
                        "minecraft:generic.attack_knockback", "minecraft:player.entity_interaction_range",
                        "apothic_attributes:crit_chance", "apothic_attributes:crit_damage",
                        "apothic_attributes:armor_pierce", "apothic_attributes:armor_shred",
                        "apothic_attributes:life_steal", "apothic_attributes:draw_speed",
                        "apothic_attributes:arrow_damage", "apothic_attributes:arrow_velocity",
                        "apothic_attributes:cold_damage", "apothic_attributes:fire_damage",
                        "apothic_attributes:current_hp_damage", "apothic_attributes:overheal",
                        "apothic_attributes:prot_pierce", "apothic_attributes:prot_shred"), () -> "", o -> o instanceof String);
        RECOVERY = b.define("recovery.admin_recovery", true);
        // By default tools may take part, while ranged weapons may not.
        TOOLS = b.define("restrictions.allow_tools", true);
        RANGED = b.define("restrictions.allow_ranged_weapons", false);
        // Item lists hold full "namespace:path" ids, mod lists hold bare namespaces and tag lists
        // hold full tag locations. An empty allow list places no restriction.
        ITEM_ALLOW = list(b, "restrictions.item_whitelist");
        ITEM_DENY = list(b, "restrictions.item_blacklist");
        MOD_ALLOW = list(b, "restrictions.mod_whitelist");
        MOD_DENY = list(b, "restrictions.mod_blacklist");
        TAG_ALLOW = list(b, "restrictions.tag_whitelist");
        TAG_DENY = list(b, "restrictions.tag_blacklist");
        SPEC = b.build();
    }

    /**
     * Empty by default, with an empty string as the template for new entries and any String
     * passing validation.
     */
    private static ModConfigSpec.ConfigValue<List<? extends String>> list(ModConfigSpec.Builder b, String path) {
        return b.defineListAllowEmpty(path, List.of(), () -> "", o -> o instanceof String);
    }
}
