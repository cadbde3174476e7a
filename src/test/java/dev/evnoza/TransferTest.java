/*
 * Drives a weapon-forging table end to end through a Forge fixture built over a JUnit temporary
 * world folder: the menu tests open the table with a donor and a weapon, then press menu buttons,
 * run ticks or call Vault directly. Button 0 links the weapon to the donor and button 1 restores
 * the donor, as the first two tests show. The vault's state lives in data/evnoza/vault.nbt under
 * the world folder, and tests read it back, rewrite it or block it to check saving, loading and
 * rollback. Settings for eligibility and attribute transfer are written with Forge.config before
 * each Forge is built.
 */
package dev.evnoza;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TransferTest {
    @TempDir Path world;

    @Test void applyLinksTheWeaponWithTheDonorsStatsAndKeepsTheDonor() throws Exception {
        try (Forge forge = new Forge(world)) {
            Link link = forge.apply();
            forge.tick(20);
            assertEquals("Diamond Sword", link.donorName());
            assertTrue(forge.table.isEmpty());
            assertEquals("ACTIVE", Vault.get(forge.server).inspect(link.id()).status());
            // The particle line is matched as exact text, so the count and the coordinates must
            // both agree.
            assertTrue(forge.server.overworld().played.contains("particle minecraft:enchant x12 at 0.5 65.1 2.5"));
            // 7.0 is a diamond sword's attack damage rather than an iron sword's 6.0, so the
            // player now gets the donor's damage.
            assertEquals(7.0, forge.damage());
            // A tolerance is needed because the value is computed in doubles; 1.6 is a sword's
            // usual speed, so attack speed comes through unchanged.
            assertEquals(1.6, forge.player.getAttributeValue(Attributes.ATTACK_SPEED), 1e-9);
        }
    }

    @Test void restoreGivesTheDonorBackAndUnlinksTheWeapon() throws Exception {
        try (Forge forge = new Forge(world)) {
            // Button 0 applies as in the first test; clickMenuButton returns whether the menu
            // accepted the button, and button 1 must then be accepted.
            forge.open("diamond_sword", "iron_sword").clickMenuButton(forge.player, 0);
            assertTrue(forge.player.containerMenu.clickMenuButton(forge.player, 1));
            // Slot 2 is where the restored donor comes out; ItemStack.toString gives the count,
            // then the item id.
            assertEquals("1 minecraft:diamond_sword", forge.table.getItem(2).toString());
            assertNull(forge.link());
            // Reads the vault file straight from disk, capped at 1 << 20 = 1048576 bytes, to show
            // that the claim was saved and is not only held in memory.
            CompoundTag saved = NbtIo.readCompressed(world.resolve("data/evnoza/vault.nbt"), NbtAccounter.create(1 << 20));
            // 10 is the NBT type id for a compound, so records is read as a list of compounds.
            assertEquals("CLAIMED", saved.getList("records", 10).getCompound(0).getString("status"));
            // Quick-moves the item in slot 1 out of the menu; the damage of 6.0, an iron sword's
            // value, shows that the unlinked weapon keeps none of the donor's damage.
            forge.player.containerMenu.clicked(1, 0, ClickType.QUICK_MOVE, forge.player);
            assertEquals(6.0, forge.damage());
        }
    }

    @Test void applyRefusesAnIneligibleDonorAndMovesNothing() throws Exception {
        try (Forge forge = new Forge(world)) {
            // An ineligible donor makes button 0 return false; the stick still in slot 0 and the
            // missing link show nothing moved, and exactly one action-bar message is sent.
            assertFalse(forge.open("stick", "iron_sword").clickMenuButton(forge.player, 0));
            assertEquals("1 minecraft:stick", forge.table.getItem(0).toString());
            assertNull(forge.link());
            assertEquals(List.of("The forge rejected the request."), forge.player.actionBar);
        }
    }

    /** Each row: the [restrictions] settings, the items admitted, the items refused. */
    @Test void eligibleFollowsToolsRangedAndTheAllowAndDenyLists() throws Exception {
        // Each row's text replaces the [restrictions] section alone; the empty first row gives the
        // defaults, which admit swords, axes and pickaxes but refuse ranged weapons and plain
        // items.
        String[][] rows = {
                {"", "iron_sword iron_axe iron_pickaxe", "bow crossbow trident stick"},
                {"allow_tools = false", "iron_sword", "iron_axe iron_pickaxe"},
                {"allow_ranged_weapons = true", "bow crossbow trident", "stick"},
                {"item_blacklist = [\"minecraft:iron_sword\"]", "diamond_sword", "iron_sword"},
                {"item_whitelist = [\"minecraft:iron_sword\"]", "iron_sword", "diamond_sword"},
                {"mod_blacklist = [\"minecraft\"]", "", "iron_sword"},
                {"mod_whitelist = [\"evnoza\"]", "", "iron_sword"},
                {"tag_blacklist = [\"minecraft:axes\"]", "iron_sword", "iron_axe"},
                {"tag_whitelist = [\"minecraft:swords\"]", "iron_sword", "iron_axe"}};
        for (String[] row : rows) {
            Forge.config("server", "[restrictions]\n" + row[0]);
            // The config is written before the Forge is built, and each row builds its own Forge
            // in a new subfolder of world.
            try (Forge forge = new Forge(Files.createTempDirectory(world, "w"))) {
                // An empty admitted list splits into one empty string, which the isEmpty check
                // lets pass; the mod blacklist and mod whitelist rows rely on this.
                for (String id : row[1].split(" ")) assertTrue(id.isEmpty() || Profiles.eligible(Forge.stack(id)), row[0] + " admits " + id);
                for (String id : row[2].split(" ")) assertFalse(Profiles.eligible(Forge.stack(id)), row[0] + " refuses " + id);
            }
        }
    }

    @Test void eligibleRefusesPilesAndLinkedStacks() throws Exception {
        try (Forge forge = new Forge(world)) {
            ItemStack pile = Forge.stack("iron_sword"), linked = Forge.stack("iron_sword");
            pile.setCount(2);
            // Sets the LINK data component on the second stack so that it counts as already
            // linked.
            linked.set(Registration.LINK.get(), new Link(UUID.randomUUID(), Profiles.original(linked), List.of(), ""));
            // Both must be refused: a count of 2 and an existing link each rule a stack out.
            assertFalse(Profiles.eligible(pile) || Profiles.eligible(linked));
        }
    }

    @Test void classifyExcludesFollowsTheTogglesAndIgnoresUnknownIds() throws Exception {
        // Turns attack-speed transfer off and lists max health and luck as extra attributes before
        // the Forge is built.
        Forge.config("server", "[attributes]\ntransfer_attack_speed = false\nadditional = [\"minecraft:generic.max_health\", \"minecraft:generic.luck\"]");
        try (Forge forge = new Forge(world)) {
            // Each entry is an attribute id and its expected class; interaction range, a foreign
            // namespace and a malformed id all come out UNKNOWN_IGNORE, so classify must not throw
            // on them.
            String rows = "minecraft:generic.attack_damage TRANSFERABLE, minecraft:generic.attack_speed UNKNOWN_IGNORE,"
                    + " minecraft:generic.max_health NOT_TRANSFERABLE, minecraft:player.entity_interaction_range UNKNOWN_IGNORE,"
                    + " apothic_attributes:crit_chance UNKNOWN_IGNORE, Not:An:Id UNKNOWN_IGNORE";
            for (String row : rows.split(", ")) assertEquals(row.split(" ")[1], AttributePolicy.classify(row.split(" ")[0]).name(), row);
            // Only attack damage is selected: attack speed is switched off, and max health is
            // NOT_TRANSFERABLE even though it is listed.
            assertEquals(List.of("minecraft:generic.attack_damage"), AttributePolicy.selected());
        }
    }

    /** Puts a file where the vault's folder is, so that saves fail, or takes it away again. */
    private static void breakSaves(Path folder, boolean broken) throws Exception {
        // Swapping the folder for an empty file of the same name makes every save into it fail,
        // because no path can be created under a regular file.
        if (broken) {
            // Requires vault.nbt to exist, or Files.delete throws; the folder must be empty before
            // it can be deleted, so the file goes first.
            Files.delete(folder.resolve("vault.nbt"));
            Files.delete(folder);
            Files.writeString(folder, "");
        } else {
            // Restoring leaves the folder empty, and the deleted vault.nbt is not put back.
            Files.delete(folder);
            Files.createDirectory(folder);
        }
    }

    @Test void vaultRollsBackCreateAndRevertWhenTheSaveFails() throws Exception {
        try (Forge forge = new Forge(world)) {
            forge.open("diamond_sword", "iron_sword");
            Vault vault = Vault.get(forge.server);
            Path folder = world.resolve("data/evnoza");
            // With saves failing, create must throw and leave no record, the donor still single in
            // slot 0, and no link.
            breakSaves(folder, true);
            assertThrows(Exception.class, () -> vault.create(forge.table.tableId(), forge.player.getUUID()));
            assertTrue(vault.records().isEmpty() && forge.table.getItem(0).getCount() == 1 && forge.link() == null);
            breakSaves(folder, false);
            // Saves work again here, so create writes vault.nbt, which the next breakSaves needs
            // to delete.
            Vault.Record record = vault.create(forge.table.tableId(), forge.player.getUUID());
            breakSaves(folder, true);
            // revert fails the same way and must leave the record active, slot 2 empty and the
            // link in place.
            assertThrows(Exception.class, () -> vault.revert(record.id(), forge.table.tableId()));
            assertTrue(vault.active(record.id()) != null && forge.table.getItem(2).isEmpty() && forge.link() != null);
            // Unblocks saving before the try block ends and the Forge is closed.
            breakSaves(folder, false);
        }
    }

    @Test void vaultRefusesAnotherSchemaOrADuplicateId() throws Exception {
        try (Forge forge = new Forge(world)) {
            forge.apply();
            Path file = world.resolve("data/evnoza/vault.nbt");
            CompoundTag saved = NbtIo.readCompressed(file, NbtAccounter.create(1 << 20));
            // Appends a copy of the first record, so two records share one id, and loading that
            // must throw IllegalStateException.
            saved.getList("records", 10).add(saved.getList("records", 10).get(0).copy());
            NbtIo.writeCompressed(saved, file);
            assertThrows(IllegalStateException.class, () -> new Vault(forge.server, world));
            // Drops the copy so that only the schema number is wrong; schema 1 must be refused as
            // well.
            saved.getList("records", 10).remove(1);
            saved.putInt("schema", 1);
            NbtIo.writeCompressed(saved, file);
            assertThrows(IllegalStateException.class, () -> new Vault(forge.server, world));
        }
    }

    @Test void accessRefusesAnotherPlayerWhileOwnedAndAnyoneOutOfReach() throws Exception {
        try (Forge forge = new Forge(world)) {
            forge.open("diamond_sword", "iron_sword");
            var other = forge.join("Steve", 0);
            // A second player uses the block while the first still has the menu open and is told
            // that it is in use.
            other.useBlock(Forge.POS);
            assertEquals(List.of("Someone else is using this Weapon Forge."), other.actionBar);
            // The owner keeps access while within reach.
            assertTrue(forge.table.access(forge.player));
            // Moving the owner to z = 11 puts them out of reach, and then access fails even for
            // the owner.
            forge.player.setPos(0.5, 64, 11);
            assertFalse(forge.table.access(forge.player));
        }
    }
}
