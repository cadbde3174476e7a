/*
 * Tests migration from the weapontransposition id to evnoza. A legacy server config in the world's
 * serverconfig folder is copied before the configs load. An unreadable legacy file stops the
 * start, and an existing new file is kept. A legacy vault under data/weapontransposition, with the
 * old namespaced ids, is read and copied to data/evnoza.
 */
package dev.evnoza;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MigrationTest {
    @TempDir Path world;

    @Test void aLegacyServerConfigIsCopiedBeforeTheServerConfigLoads() throws Exception {
        Path folder = Files.createDirectories(world.resolve("serverconfig"));
        Files.writeString(folder.resolve("weapontransposition-server.toml"), "[general]\nallow_transfer = false\n");
        try (Forge forge = new Forge(world)) {
            // Apply returns false because the copied allow_transfer = false was already in effect.
            assertFalse(forge.open("diamond_sword", "iron_sword").clickMenuButton(forge.player, 0));
            assertEquals(Files.readString(folder.resolve("weapontransposition-server.toml")), Files.readString(folder.resolve("evnoza-server.toml")));
        }
    }

    @Test void anUnreadableLegacyConfigStopsTheStartAndAnExistingTargetIsKept() throws Exception {
        Path folder = Files.createDirectories(world.resolve("serverconfig"));
        // The section header is left unclosed, so the file cannot be parsed.
        Files.writeString(folder.resolve("weapontransposition-server.toml"), "[general\nallow_transfer = ");
        Exception refused = assertThrows(IllegalStateException.class, () -> new Forge(world));
        assertTrue(refused.getMessage().startsWith("EvnoZa refused unsafe config migration"));
        // Now the legacy file says false and the new one says true. Apply succeeding shows the new
        // file was kept rather than overwritten.
        Files.writeString(folder.resolve("weapontransposition-server.toml"), "[general]\nallow_transfer = false\n");
        Files.writeString(folder.resolve("evnoza-server.toml"), "[general]\nallow_transfer = true\n");
        try (Forge forge = new Forge(world)) {
            assertTrue(forge.open("diamond_sword", "iron_sword").clickMenuButton(forge.player, 0));
        }
    }

    @Test void aLegacyVaultIsReadUnderTheNewIdsAndCopied() throws Exception {
        Link link;
        Path source = world.resolve("source"), legacy = world.resolve("legacy");
        try (Forge forge = new Forge(source)) {
            forge.open("diamond_sword", "iron_sword").clickMenuButton(forge.player, 0);
            link = forge.link();
        }
        // The donor is rewritten as the forge's item and the weapon's link component by its id, both under the old namespace.
        CompoundTag vault = NbtIo.readCompressed(source.resolve("data/evnoza/vault.nbt"), NbtAccounter.create(1 << 20));
        vault.getList("records", 10).getCompound(0).getCompound("donor").putString("id", "weapontransposition:transposition_table");
        // Item 1 of the first table is the weapon slot. Its components are replaced by only the
        // link under the old key.
        CompoundTag weapon = vault.getList("tables", 10).getCompound(0).getList("items", 10).getCompound(1), components = new CompoundTag();
        components.put("weapontransposition:link", weapon.getCompound("components").get("evnoza:link"));
        weapon.put("components", components);
        Files.createDirectories(legacy.resolve("data/weapontransposition"));
        NbtIo.writeCompressed(vault, legacy.resolve("data/weapontransposition/vault.nbt"));
        try (Forge forge = new Forge(legacy)) {
            // An equal link shows the old component key was read as evnoza:link.
            assertEquals(link, forge.link());
            assertTrue(Files.exists(legacy.resolve("data/evnoza/vault.nbt")));
            forge.player.getInventory().clearContent();
            forge.command("/evnoza recover " + link.id());
            // The donor was rewritten to the old table id, so recover hands back the forge item
            // under its new id.
            assertEquals("1 evnoza:weapon_forge", forge.player.getInventory().getItem(0).toString());
        }
    }
}
