package dev.evnoza;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TransferTest {
    @TempDir Path world;

    static CompoundTag vaultFile(Path world) throws Exception {
        return NbtIo.readCompressed(world.resolve("data/evnoza/vault.nbt"), NbtAccounter.create(1 << 20));
    }

    @Test void applyLinksTheWeaponWithTheDonorsStatsAndKeepsTheDonor() throws Exception {
        try (Forge forge = new Forge(world)) {
            TableMenu menu = forge.open("diamond_sword", "iron_sword");
            assertTrue(menu.clickMenuButton(forge.player, 0));
            forge.tick(20);
            assertTrue(forge.table.getItem(0).isEmpty());
            assertEquals("Diamond Sword", forge.link().donorName());
            assertEquals("ACTIVE", vaultFile(world).getList("records", 10).getCompound(0).getString("status"));
            assertTrue(forge.server.overworld().played.contains("particle minecraft:enchant x12 at 0.5 65.1 2.5"));
            assertEquals(7.0, forge.holdWeapon());
            assertEquals(1.6, forge.player.getAttributeValue(Attributes.ATTACK_SPEED), 1e-9);
        }
    }

    @Test void restoreGivesTheDonorBackAndUnlinksTheWeapon() throws Exception {
        try (Forge forge = new Forge(world)) {
            TableMenu menu = forge.open("diamond_sword", "iron_sword");
            menu.clickMenuButton(forge.player, 0);
            assertTrue(menu.clickMenuButton(forge.player, 1));
            assertTrue(forge.table.getItem(2).is(Forge.stack("diamond_sword").getItem()));
            assertNull(forge.link());
            assertEquals("CLAIMED", vaultFile(world).getList("records", 10).getCompound(0).getString("status"));
            assertEquals(6.0, forge.holdWeapon());
        }
    }

    @Test void applyRefusesAnIneligibleDonorAndMovesNothing() throws Exception {
        try (Forge forge = new Forge(world)) {
            TableMenu menu = forge.open("stick", "iron_sword");
            assertFalse(menu.clickMenuButton(forge.player, 0));
            assertTrue(forge.table.getItem(0).is(Forge.stack("stick").getItem()));
            assertNull(forge.link());
            assertEquals(List.of("The forge rejected the request."), forge.player.actionBar);
        }
    }

    /** Each row: the [restrictions] settings, the items admitted, the items refused. */
    @Test void eligibleFollowsCountLinksToolsRangedAndTheAllowAndDenyLists() throws Exception {
        String[][] rows = {
                {"", "iron_sword iron_axe iron_pickaxe", "bow crossbow trident stick"},
                {"allow_tools = false", "iron_sword diamond_sword", "iron_axe iron_pickaxe"},
                {"allow_ranged_weapons = true", "bow crossbow trident", "stick"},
                {"item_blacklist = [\"minecraft:iron_sword\"]", "diamond_sword", "iron_sword"},
                {"item_whitelist = [\"minecraft:iron_sword\"]", "iron_sword", "diamond_sword"},
                {"mod_blacklist = [\"minecraft\"]", "", "iron_sword"},
                {"mod_whitelist = [\"evnoza\"]", "", "iron_sword"},
                {"tag_blacklist = [\"minecraft:axes\"]", "iron_sword", "iron_axe"},
                {"tag_whitelist = [\"minecraft:swords\"]", "iron_sword", "iron_axe"}};
        for (String[] row : rows) {
            Forge.config("server", "[restrictions]\n" + row[0]);
            try (Forge forge = new Forge(Files.createTempDirectory(world, "w"))) {
                for (String id : row[1].split(" ")) if (!id.isEmpty()) assertTrue(Profiles.eligible(Forge.stack(id)), row[0] + " admits " + id);
                for (String id : row[2].split(" ")) assertFalse(Profiles.eligible(Forge.stack(id)), row[0] + " refuses " + id);
                if (row[0].isEmpty()) {
                    ItemStack pair = Forge.stack("iron_sword");
                    pair.setCount(2);
                    ItemStack linked = Forge.stack("iron_sword");
                    linked.set(Registration.LINK.get(), new Link(java.util.UUID.randomUUID(), Profiles.original(linked), List.of(), ""));
                    assertFalse(Profiles.eligible(pair) || Profiles.eligible(linked) || Profiles.eligible(ItemStack.EMPTY));
                }
            }
        }
    }

    @Test void classifyExcludesTogglesAndIgnoresUnknownIds() throws Exception {
        Forge.config("server", "[attributes]\ntransfer_attack_speed = false\nadditional = [\"minecraft:generic.max_health\", \"minecraft:player.entity_interaction_range\"]");
        try (Forge forge = new Forge(world)) {
            Map<String, AttributePolicy.Kind> expected = Map.of(
                    "minecraft:generic.attack_damage", AttributePolicy.Kind.TRANSFERABLE,
                    "minecraft:generic.attack_speed", AttributePolicy.Kind.UNKNOWN_IGNORE,
                    "minecraft:generic.max_health", AttributePolicy.Kind.NOT_TRANSFERABLE,
                    "minecraft:player.entity_interaction_range", AttributePolicy.Kind.TRANSFERABLE,
                    "minecraft:generic.attack_knockback", AttributePolicy.Kind.UNKNOWN_IGNORE,
                    "apothic_attributes:crit_chance", AttributePolicy.Kind.UNKNOWN_IGNORE,
                    "Not An Id", AttributePolicy.Kind.UNKNOWN_IGNORE);
            expected.forEach((id, kind) -> assertEquals(kind, AttributePolicy.classify(id), id));
            assertEquals(List.of("minecraft:generic.attack_damage", "minecraft:player.entity_interaction_range"), AttributePolicy.selected());
        }
    }

    @Test void vaultRollsBackCreateAndRevertWhenTheSaveFails() throws Exception {
        try (Forge forge = new Forge(world)) {
            forge.open("diamond_sword", "iron_sword");
            Vault vault = Vault.get(forge.server);
            Path folder = world.resolve("data/evnoza");
            // A file where the vault's folder was makes every save fail.
            Files.delete(folder.resolve("vault.nbt"));
            Files.delete(folder);
            Files.writeString(folder, "");
            assertThrows(Exception.class, () -> vault.create(forge.table.tableId(), forge.player.getUUID()));
            assertTrue(vault.records().isEmpty() && forge.table.getItem(0).is(Forge.stack("diamond_sword").getItem()) && forge.link() == null);
            Files.delete(folder);
            Files.createDirectory(folder);
            Vault.Record record = vault.create(forge.table.tableId(), forge.player.getUUID());
            Files.delete(folder.resolve("vault.nbt"));
            Files.delete(folder);
            Files.writeString(folder, "");
            assertThrows(Exception.class, () -> vault.revert(record.id(), forge.table.tableId()));
            assertEquals("ACTIVE", vault.inspect(record.id()).status());
            assertTrue(forge.table.getItem(2).isEmpty() && forge.link() != null);
            Files.delete(folder);
        }
    }

    @Test void vaultRefusesAnotherSchemaOrADuplicateId() throws Exception {
        try (Forge forge = new Forge(world)) {
            forge.open("diamond_sword", "iron_sword").clickMenuButton(forge.player, 0);
            CompoundTag saved = vaultFile(world);
            ListTag records = saved.getList("records", 10);
            records.add(records.get(0).copy());
            NbtIo.writeCompressed(saved, world.resolve("data/evnoza/vault.nbt"));
            assertThrows(IllegalStateException.class, () -> new Vault(forge.server, world));
            records.remove(1);
            saved.putInt("schema", 1);
            NbtIo.writeCompressed(saved, world.resolve("data/evnoza/vault.nbt"));
            assertThrows(IllegalStateException.class, () -> new Vault(forge.server, world));
        }
    }

    @Test void accessRefusesAnotherPlayerWhileOwnedAndAnyoneOutOfReach() throws Exception {
        try (Forge forge = new Forge(world)) {
            forge.open("diamond_sword", "iron_sword");
            ServerPlayer other = forge.join("Steve", 0);
            assertFalse(forge.table.access(other));
            other.useBlock(Forge.POS);
            assertEquals(List.of("Someone else is using this Weapon Forge."), other.actionBar);
            assertTrue(forge.table.access(forge.player));
            forge.player.setPos(0.5, 64, 11);
            assertFalse(forge.table.access(forge.player));
        }
    }
}
