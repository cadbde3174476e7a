/*
 * Checks that a linked weapon's enchantment keeps only the attributes its link does not carry. The
 * test registers an enchantment named keen with +2 attack damage and +1 luck in the main hand, and
 * puts it on an iron sword. It then runs Apply and Restore with a diamond sword as donor and reads
 * the attributes with the sword held after each.
 */
package dev.evnoza;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.effects.EnchantmentAttributeEffect;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EnchantmentTest {
    @TempDir Path world;

    @Test void aLinkedWeaponsEnchantmentLosesOnlyTheAttributesTheLinkReplaces() throws Exception {
        try (Forge forge = new Forge(world)) {
            Registry<Enchantment> enchantments = forge.server.registryAccess().registryOrThrow(Registries.ENCHANTMENT);
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath("test", "keen");
            var luck = BuiltInRegistries.ATTRIBUTE.getHolder(ResourceLocation.withDefaultNamespace("generic.luck"));
            // Both effects are ADD_VALUE under the same id, one on attack damage and one on luck.
            Enchantment keen = Registry.register(enchantments, id, new Enchantment(Component.literal("Keen"), List.of(EquipmentSlotGroup.MAINHAND), List.of(
                    new EnchantmentAttributeEffect(id, Attributes.ATTACK_DAMAGE, 2, AttributeModifier.Operation.ADD_VALUE),
                    new EnchantmentAttributeEffect(id, luck, 1, AttributeModifier.Operation.ADD_VALUE))));
            ItemStack sword = Forge.stack("iron_sword");
            sword.enchant(enchantments.wrapAsHolder(keen), 1);
            forge.player.getInventory().setItem(8, sword);
            // Unlinked, the iron sword's 6.0 plus keen's 2 gives 8.0.
            assertEquals(8.0, forge.damage());
            forge.player.getInventory().setItem(0, Forge.stack("diamond_sword"));
            forge.player.useBlock(Forge.POS);
            // Slot 30 is hotbar slot 0 (the diamond sword) and slot 38 is hotbar slot 8 (the
            // enchanted sword).
            for (int slot : new int[]{30, 38}) forge.player.containerMenu.clicked(slot, 0, ClickType.QUICK_MOVE, forge.player);
            // Button 0 applies and button 1 restores. Each time the result is shift-clicked out to
            // hotbar slot 8, read, and shift-clicked back in from slot 38 for the next button.
            for (int button : new int[]{0, 1}) {
                forge.player.containerMenu.clickMenuButton(forge.player, button);
                forge.player.containerMenu.clicked(1, 0, ClickType.QUICK_MOVE, forge.player);
                // Linked, the keen damage bonus goes, while luck, which the link does not carry, stays.
                assertEquals(button == 0 ? 7.0 : 8.0, forge.damage());
                assertEquals(1.0, forge.player.getAttributeValue(luck));
                forge.player.containerMenu.clicked(38, 0, ClickType.QUICK_MOVE, forge.player);
            }
        }
    }
}
