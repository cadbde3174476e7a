/*
 * Tests how links are guarded while the game runs. Copies of a linked sword lose the component on
 * the next tick while the original keeps it. Removing the record strips the link from the held
 * sword. Destroying the sword leaves its record ACTIVE, and the vault survives a restart on the
 * same folder.
 */
package dev.evnoza;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.CommonHooks;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LinkGuardTest {
    @TempDir Path world;

    @Test void copiesOfALinkedWeaponLoseTheirLinkOnTheNextTick() throws Exception {
        try (Forge forge = new Forge(world)) {
            forge.apply();
            // One copy goes into inventory slot 20 and another into a zombie's main hand, so both
            // the player's inventory and a mob's gear are checked.
            ItemStack original = forge.player.getInventory().getItem(8), copy = original.copy();
            forge.player.getInventory().setItem(20, copy);
            Zombie zombie = new Zombie(forge.server.overworld());
            zombie.setItemSlot(EquipmentSlot.MAINHAND, original.copy());
            forge.server.overworld().addFreshEntity(zombie);
            forge.tick(1);
            assertTrue(original.has(Registration.LINK.get()));
            assertFalse(copy.has(Registration.LINK.get()) || zombie.getItemBySlot(EquipmentSlot.MAINHAND).has(Registration.LINK.get()));
        }
    }

    @Test void aRemovedRecordsLinkIsStrippedFromTheHeldWeapon() throws Exception {
        try (Forge forge = new Forge(world)) {
            Link link = forge.apply();
            assertEquals(7.0, forge.damage());
            forge.command("/evnoza remove " + link.id());
            // With the link stripped, damage falls from the diamond sword's 7.0 to the iron
            // sword's 6.0.
            assertEquals(6.0, forge.damage());
            assertFalse(forge.player.getInventory().getItem(8).has(Registration.LINK.get()));
        }
    }

    @Test void aDestroyedWeaponLeavesItsRecordActiveAndTheVaultOutlivesARestart() throws Exception {
        Link link;
        try (Forge forge = new Forge(world)) {
            link = forge.apply();
            // The sword is taken out of slot 8 first and then reported destroyed through the
            // NeoForge hook.
            CommonHooks.onPlayerDestroyItem(forge.player, forge.player.getInventory().removeItemNoUpdate(8), InteractionHand.MAIN_HAND);
            forge.tick(1);
            assertEquals("ACTIVE", Vault.get(forge.server).inspect(link.id()).status());
        }
        // A second server on the same folder must read the record back from the vault file.
        try (Forge forge = new Forge(world)) {
            assertTrue(forge.command("/evnoza list").startsWith(link.id() + " owner="));
        }
    }
}
