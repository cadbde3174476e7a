/*
 * Drives the forge's screen on a client. The status texts are checked from waiting to ready,
 * awaiting and linked, and for rejected, no response and link inactive. The attribute rows scroll,
 * and the client config can silence UI sounds. The helpers open the forge with a client, draw
 * frames, and click Apply or Restore at fixed offsets from the screen's origin. Texts are read
 * from the frame that render returns.
 */
package dev.evnoza;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.neoforged.fml.config.ConfigTracker;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLPaths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ScreenTest {
    @TempDir Path world;

    /** Opens the forge with a client, with the donor and the weapon shift-clicked in, and lets the screen settle. */
    static Minecraft client(Forge forge, String donor, String weapon) {
        // The client is set on Forge before the forge is opened, so Forge.tick ticks it too. Three
        // ticks let the screen receive the items.
        forge.client = new Minecraft(forge.player);
        forge.open(donor, weapon);
        forge.tick(3);
        return forge.client;
    }

    /** Draws a frame, as the game does before each click, and reports whether it shows the text. */
    static boolean shows(Minecraft client, String text) { return client.render(0, 0).texts.stream().anyMatch(t -> t.text().equals(text)); }

    /**
     * Apply sits at x offset 20 and Restore at 172, both at y offset 140. A frame is drawn first,
     * as before any click in the game.
     */
    static void click(Minecraft client, boolean restore) {
        client.render(0, 0);
        client.mouseClicked(client.screen.getGuiLeft() + (restore ? 172 : 20), client.screen.getGuiTop() + 140);
    }

    @Test void theStateGoesFromWaitingToReadyToAwaitingToLinked() throws Exception {
        try (Forge forge = new Forge(world)) {
            // Air as the weapon leaves the weapon slot empty.
            Minecraft client = client(forge, "diamond_sword", "air");
            assertTrue(shows(client, "Waiting for items"));
            // A click on the disabled Apply plays the low note and sends nothing to the server.
            click(client, false);
            forge.tick(1);
            assertEquals("minecraft:block.note_block.bass", client.getSoundManager().played.get(0).location().toString());
            // Both the weapon slot's count and the menu's feedback must be 0, showing nothing was
            // sent to the server.
            assertEquals(0, forge.table.getItem(1).getCount() + ((TableMenu) forge.player.containerMenu).feedback());
            forge.player.getInventory().setItem(1, Forge.stack("iron_sword"));
            // Slot 31 is hotbar slot 1, so the iron sword is shift-clicked into the weapon slot.
            forge.player.containerMenu.clicked(31, 0, net.minecraft.world.inventory.ClickType.QUICK_MOVE, forge.player);
            forge.tick(1);
            // Ready shows the iron sword's 6.00 against the donor's 7.00.
            assertTrue(shows(client, "Ready") && shows(client, "6.00") && shows(client, "7.00"));
            click(client, false);
            // Right after the click, before any server tick, the screen waits; one tick later the
            // reply shows Linked.
            assertTrue(shows(client, "Awaiting the forge"));
            forge.tick(1);
            assertTrue(shows(client, "Linked") && shows(client, "Current"));
        }
    }

    @Test void theStateShowsARefusalNoReplyAndALostLink() throws Exception {
        try (Forge forge = new Forge(world)) {
            Minecraft client = client(forge, "stick", "iron_sword");
            click(client, false);
            forge.tick(1);
            assertTrue(shows(client, "Rejected"));
            // Twenty ticks pass before the second click, which then gets no reply.
            forge.tick(20);
            click(client, false);
            // The server does not tick, so no reply comes within 100 client ticks.
            for (int i = 0; i < 101; i++) client.tick();
            assertTrue(shows(client, "No response"));
        }
        // A separate folder gives the second server a fresh vault.
        try (Forge forge = new Forge(world.resolve("second"))) {
            Minecraft client = client(forge, "diamond_sword", "iron_sword");
            click(client, false);
            forge.tick(30);
            // Removing the record straight from the vault is enough for the next tick to show the
            // link as inactive.
            Vault.get(forge.server).remove(forge.link().id());
            forge.tick(1);
            assertTrue(shows(client, "Link inactive"));
        }
    }

    @Test void moreThanThreeRowsScroll() throws Exception {
        try (Forge forge = new Forge(world)) {
            Minecraft client = client(forge, "diamond_sword", "iron_sword");
            // A donor with knockback and reach as well fills four rows.
            ItemStack donor = Forge.stack("diamond_sword");
            // The diamond sword's own two modifiers plus knockback and reach make four rows. Three
            // are visible, so the screen shows 1–3 / 4.
            List<ItemAttributeModifiers.Entry> entries = new java.util.ArrayList<>(Profiles.original(donor).modifiers());
            for (String id : new String[]{"generic.attack_knockback", "player.entity_interaction_range"}) {
                ResourceLocation key = ResourceLocation.withDefaultNamespace(id);
                entries.add(new ItemAttributeModifiers.Entry(BuiltInRegistries.ATTRIBUTE.getHolder(key), new AttributeModifier(key, 1, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND));
            }
            donor.set(DataComponents.ATTRIBUTE_MODIFIERS, new ItemAttributeModifiers(entries, true));
            // The widened donor is set straight into the table's donor slot.
            forge.table.setItem(0, donor);
            forge.tick(1);
            assertTrue(shows(client, "1–3 / 4"));
            // Scrolling by -1 over the rows moves down one, giving 2–4 / 4.
            client.mouseScrolled(client.screen.getGuiLeft() + 200, client.screen.getGuiTop() + 60, -1);
            assertTrue(shows(client, "2–4 / 4"));
        }
    }

    @Test void theClientConfigSilencesUiSounds() throws Exception {
        Forge.config("client", "[sound]\nui_sounds = false");
        // The client config is reloaded after writing the file so the setting takes effect in this
        // run.
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.CLIENT, FMLPaths.CONFIGDIR.get());
        try (Forge forge = new Forge(world)) {
            Minecraft client = client(forge, "diamond_sword", "iron_sword");
            click(client, false);
            forge.tick(2);
            assertTrue(shows(client, "Linked") && client.getSoundManager().played.isEmpty());
        } finally {
            // By now close has deleted the client file, so this reload returns the client config
            // to its defaults for later tests.
            ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.CLIENT, FMLPaths.CONFIGDIR.get());
        }
    }
}
