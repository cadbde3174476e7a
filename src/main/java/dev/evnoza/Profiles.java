/*
 * Computes the main-hand attribute modifiers a weapon shows and uses once a Link component is
 * attached. original strips the link and gathers every modifier active in the main hand. extract
 * narrows those to chosen attribute ids. replace swaps the link's attributes for the link's stored
 * profile, and both preview and apply feed into it. resolved decides whether a stored link still
 * counts, and eligible gates which stacks may start a new link. value folds one attribute's
 * modifiers into a single number for display or comparison.
 */
package dev.evnoza;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;
import java.util.function.BiConsumer;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class Profiles {
    /** Stable serialized form with explicit namespace. */
    public static String key(ItemAttributeModifiers.Entry entry) {
        // Yields the full "namespace:path" id string of the attribute, the same form used by link
        // attribute lists and the config.
        return BuiltInRegistries.ATTRIBUTE.getKey(entry.attribute().value()).toString();
    }

    public static List<String> selected() { return AttributePolicy.selected(); }

    /** Main-hand modifiers of the stack as it would be without its link. */
    public static ItemAttributeModifiers original(ItemStack stack) {
        // Works on a copy so that removing the link never alters the caller's stack.
        ItemStack copy = stack.copy();
        copy.remove(Registration.LINK.get());
        // Keyed by attribute id plus "/" plus modifier id, so a later modifier with the same pair
        // replaces the earlier value but keeps its first-seen position.
        var mainHand = new LinkedHashMap<String, ItemAttributeModifiers.Entry>();
        // Every visited entry is re-slotted to the MAINHAND group, whatever group it came from,
        // for example HAND or ANY.
        copy.forEachModifier(EquipmentSlot.MAINHAND, (attribute, modifier) ->
                mainHand.put(BuiltInRegistries.ATTRIBUTE.getKey(attribute.value()) + "/" + modifier.id(),
                        new ItemAttributeModifiers.Entry(attribute, modifier, EquipmentSlotGroup.MAINHAND)));
        return new ItemAttributeModifiers(List.copyOf(mainHand.values()), true);
    }

    public static ItemAttributeModifiers extract(ItemStack source, List<String> allowed) {
        // Only entries whose key appears in allowed survive, so an empty allowed list yields no
        // modifiers at all.
        return new ItemAttributeModifiers(original(source).modifiers().stream()
                .filter(entry -> allowed.contains(key(entry))).toList(), true);
    }

    /** Uses the weapon's active link if it has one, otherwise a link built from the input. */
    public static ItemAttributeModifiers preview(ItemStack input, ItemStack weapon) {
        // The base always comes from the unlinked weapon, so an existing link is never applied
        // twice.
        ItemAttributeModifiers base = original(weapon);
        Link active = resolved(weapon);
        if (active != null) return replace(base, active);
        // With no active link and an empty input the base is shown unchanged; otherwise a
        // throwaway link built from the input's selected attributes is previewed.
        return input.isEmpty() ? base : replace(base,
                new Link(new UUID(0, 0), extract(input, selected()), selected(), ""));
    }

    public static double value(ItemAttributeModifiers modifiers, String key) {
        Attribute attr = BuiltInRegistries.ATTRIBUTE.get(ResourceLocation.parse(key));
        // Attack damage starts from 1.0 and attack speed from 4.0, and every other attribute
        // starts from its registered default. For example, attack damage with one added modifier
        // of 6 gives 7.0.
        double base = attr == Attributes.ATTACK_DAMAGE.value() ? 1.0
                : attr == Attributes.ATTACK_SPEED.value() ? 4.0 : attr.getDefaultValue();
        // A detached instance with a no-op change callback, used only to run the game's modifier
        // arithmetic.
        AttributeInstance instance = new AttributeInstance(BuiltInRegistries.ATTRIBUTE.wrapAsHolder(attr), value -> {});
        instance.setBaseValue(base);
        for (var entry : modifiers.modifiers()) {
            // Only entries for this attribute that are active in the main hand count, and a
            // repeated modifier id replaces the earlier one.
            if (key(entry).equals(key) && entry.slot().test(EquipmentSlot.MAINHAND)) {
                instance.addOrReplacePermanentModifier(entry.modifier());
            }
        }
        return instance.getValue();
    }

    /** On the server thread a link only counts while the vault still holds it for this item. */
    public static Link resolved(ItemStack weapon) {
        Link link = weapon.get(Registration.LINK.get());
        if (link == null) return null;
        var server = ServerLifecycleHooks.getCurrentServer();
        // Off the server thread, including on the client, the stored component is trusted as it
        // is.
        if (server == null || !server.isSameThread()) return link;
        Vault.Record record = Vault.get(server).active(link.id());
        // Returns the vault's copy of the link rather than the stack's copy. A record whose
        // receiver is a different item id makes the link inactive.
        return record != null && record.receiver().equals(BuiltInRegistries.ITEM.getKey(weapon.getItem()).toString())
                ? record.link() : null;
    }

    /** Drops modifiers for attributes that the active link replaces. */
    public static BiConsumer<Holder<Attribute>, AttributeModifier> enchantmentConsumer(
            ItemStack weapon, boolean require, BiConsumer<Holder<Attribute>, AttributeModifier> original) {
        // When require is false no lookup happens and the original consumer is returned unchanged.
        Link link = require ? resolved(weapon) : null;
        return link == null ? original : (attr, modifier) -> {
            // Matching is done on the full id string, so link attribute lists must use the same
            // "namespace:path" form as key().
            if (!link.attributes().contains(BuiltInRegistries.ATTRIBUTE.getKey(attr.value()).toString())) {
                original.accept(attr, modifier);
            }
        };
    }

    /** Moves linked main-hand modifiers to their other slots and adds the link's profile to the main hand. */
    public static ItemAttributeModifiers replace(ItemAttributeModifiers weapon, Link link) {
        List<ItemAttributeModifiers.Entry> entries = new ArrayList<>();
        for (var entry : weapon.modifiers()) {
            // A linked entry is dropped from the main hand but re-added once for each other slot
            // its group covers. For example, a HAND entry becomes a single OFFHAND entry, while a
            // MAINHAND-only entry disappears.
            if (link.attributes().contains(key(entry)) && entry.slot().test(EquipmentSlot.MAINHAND)) {
                for (EquipmentSlot slot : EquipmentSlot.values()) {
                    if (slot != EquipmentSlot.MAINHAND && entry.slot().test(slot)) {
                        entries.add(new ItemAttributeModifiers.Entry(entry.attribute(), entry.modifier(),
                                EquipmentSlotGroup.bySlot(slot)));
                    }
                }
            } else entries.add(entry);
        }
        // Profile entries are forced into the MAINHAND group no matter how they were stored.
        for (var entry : link.profile().modifiers()) {
            entries.add(new ItemAttributeModifiers.Entry(entry.attribute(), entry.modifier(),
                    EquipmentSlotGroup.MAINHAND));
        }
        // The tooltip flag is carried over from the input modifiers.
        return new ItemAttributeModifiers(List.copyOf(entries), weapon.showInTooltip());
    }

    public static ItemAttributeModifiers apply(ItemStack stack, ItemAttributeModifiers computed) {
        Link link = resolved(stack);
        // Without a resolved link the computed modifiers are returned as the same instance.
        if (link == null) return computed;
        return replace(computed, link);
    }

    public static boolean eligible(ItemStack stack) {
        // Stacks that are empty, stacked above one or already linked are rejected.
        if (stack.isEmpty() || stack.getCount() != 1 || stack.has(Registration.LINK.get())) return false;
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        List<String> tags = stack.getTags().map(tag -> tag.location().toString()).toList();
        // Deny lists are checked before allow lists, so an id, namespace or tag present in both is
        // rejected.
        if (ServerConfig.ITEM_DENY.get().contains(id.toString())
                || ServerConfig.MOD_DENY.get().contains(id.getNamespace())
                || tags.stream().anyMatch(ServerConfig.TAG_DENY.get()::contains)) return false;
        // An allow list restricts only when it is non-empty, and every non-empty allow list must
        // match.
        if (!ServerConfig.ITEM_ALLOW.get().isEmpty() && !ServerConfig.ITEM_ALLOW.get().contains(id.toString())) return false;
        if (!ServerConfig.MOD_ALLOW.get().isEmpty() && !ServerConfig.MOD_ALLOW.get().contains(id.getNamespace())) return false;
        if (!ServerConfig.TAG_ALLOW.get().isEmpty() && tags.stream().noneMatch(ServerConfig.TAG_ALLOW.get()::contains)) return false;
        boolean ranged = stack.getItem() instanceof ProjectileWeaponItem || stack.getItem() instanceof TridentItem;
        if (!ServerConfig.RANGED.get() && ranged) return false;
        // With tools disabled, an item carrying a tool component is rejected unless it is a
        // SwordItem.
        if (!ServerConfig.TOOLS.get() && stack.has(DataComponents.TOOL) && !(stack.getItem() instanceof SwordItem)) return false;
        // Ranged items pass without a damage modifier. Every other item needs an attack-damage
        // modifier that is active in the main hand.
        return ranged || stack.getAttributeModifiers().modifiers().stream().anyMatch(entry ->
                entry.attribute().equals(Attributes.ATTACK_DAMAGE)
                        && entry.slot().test(EquipmentSlot.MAINHAND));
    }
}
