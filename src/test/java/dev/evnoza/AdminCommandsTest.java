/*
 * Tests the /evnoza admin commands against a fresh world per test. The tests cover help, list,
 * inspect, recover and remove, and their id suggestions. They also cover the refusals that come
 * from the server config, an unknown or malformed id, a low permission level, a full inventory and
 * the console source. Links are made with Forge.apply, and replies are read from the player's chat
 * through Forge.command.
 */
package dev.evnoza;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AdminCommandsTest {
    @TempDir Path world;

    /**
     * Parses the line as the op player and returns the suggestion texts. A trailing space asks for
     * the id argument's candidates.
     */
    static List<String> suggest(Forge forge, String line) {
        var dispatcher = forge.server.getCommands().getDispatcher();
        return dispatcher.getCompletionSuggestions(dispatcher.parse(line, forge.player.createCommandSourceStack())).join()
                .getList().stream().map(s -> s.getText()).toList();
    }

    /**
     * Two links give two ACTIVE records. Recover hands back the donor and marks its record
     * CLAIMED, and remove marks the other REMOVED, so list then counts 0.
     */
    @Test void helpListInspectRecoverAndRemoveWork() throws Exception {
        try (Forge forge = new Forge(world)) {
            Link first = forge.apply(), second = forge.apply();
            assertTrue(forge.command("/evnoza").startsWith("EvnoZa admin:"));
            String list = forge.command("/evnoza list");
            assertTrue(list.contains(first.id() + " owner=") && list.contains(second.id() + " owner=") && list.endsWith("2 active transfer(s)"), list);
            // The reply must name the weapon as minecraft:iron_sword and end its created time with
            // "Z".
            assertTrue(forge.command("/evnoza inspect " + first.id()).matches(first.id() + " status=ACTIVE owner=.* weapon=minecraft:iron_sword created=.*Z"));
            // The inventory is emptied so the recovered diamond sword lands in slot 0.
            forge.player.getInventory().clearContent();
            assertEquals("Done.", forge.command("/evnoza recover " + first.id()));
            assertEquals("1 minecraft:diamond_sword", forge.player.getInventory().getItem(0).toString());
            assertEquals("Done.", forge.command("/evnoza remove " + second.id()));
            assertEquals("CLAIMED REMOVED", Vault.get(forge.server).inspect(first.id()).status() + " " + Vault.get(forge.server).inspect(second.id()).status());
            assertEquals("0 active transfer(s)", forge.command("/evnoza list"));
        }
    }

    /**
     * With admin_recovery false, recover is refused while remove still works.
     */
    @Test void recoverAndRemoveRefuseWhatTheyMayNotDo() throws Exception {
        Forge.config("server", "[recovery]\nadmin_recovery = false");
        try (Forge forge = new Forge(world)) {
            Link link = forge.apply(), other = forge.apply();
            assertEquals("Admin recovery is disabled in the server config.", forge.command("/evnoza recover " + link.id()));
            assertEquals("Done.", forge.command("/evnoza remove " + other.id()));
            // Recover suggests only the active record, since the other was just removed, while
            // inspect still suggests both.
            assertEquals(List.of(link.id().toString()), suggest(forge, "evnoza recover "));
            assertEquals(2, suggest(forge, "evnoza inspect ").size());
            assertEquals("That transfer is no longer active.", forge.command("/evnoza remove " + other.id()));
            assertEquals("No transfer has that id.", forge.command("/evnoza inspect " + new java.util.UUID(1, 2)));
            assertEquals("Invalid UUID", forge.command("/evnoza inspect not-a-uuid"));
            // A level-0 player does not get the command at all.
            var guest = forge.join("Steve", 0);
            forge.server.getCommands().performPrefixedCommand(guest.createCommandSourceStack(), "/evnoza list");
            assertTrue(guest.chat.get(0).startsWith("Unknown or incomplete command"));
        }
        // Deleting the server config brings back the default, so recovery is allowed again.
        Forge.config("server", "");
        try (Forge forge = new Forge(world)) {
            Link link = forge.apply();
            // Sticks in all 36 slots leave no room for the donor.
            for (int slot = 0; slot < 36; slot++) forge.player.getInventory().setItem(slot, Forge.stack("stick"));
            assertEquals("Your inventory is full.", forge.command("/evnoza recover " + link.id()));
            // Run from the server's own source, recover ends in the generic failure reply on the
            // console, and the record stays ACTIVE.
            forge.server.getCommands().performPrefixedCommand(forge.server.createCommandSourceStack(), "evnoza recover " + link.id());
            assertEquals(List.of("The operation failed; see the server log."), forge.server.console);
            assertEquals("ACTIVE", Vault.get(forge.server).inspect(link.id()).status());
        }
    }
}
