/*
 * Builds an operator-only command tree that lists, inspects, removes or recovers records held in
 * the server's Vault, and reports each result with a translatable message. Every branch looks up
 * the Vault from the command source's server each time it runs. The three id-based subcommands
 * share one argument node and one executor, which branches on the literal's name. Recovery runs
 * only when the config switch is on, the source is a player and that player has a free inventory
 * slot; only then does it claim the stack and place it.
 */
package dev.evnoza;

import java.time.Instant;

import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.UuidArgument;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * Registers the /evnoza command tree (list, inspect, recover, remove). Running the bare root
 * sends the help message.
 */
public final class AdminCommands {
    public static void register(RegisterCommandsEvent event) {
        // The permission-level-2 check sits on the root node, so the bare root and every
        // subcommand below it are unreachable without it.
        var root = Commands.literal("evnoza").requires(s -> s.hasPermission(2))
                .executes(ctx -> { ctx.getSource().sendSuccess(() -> message("help"), false); return 1; });
        root.then(Commands.literal("list").executes(ctx -> {
            var vault = Vault.get(ctx.getSource().getServer());
            int count = 0;
            // Only ACTIVE records are printed and counted, so the command returns 0 when none are
            // active.
            for (var record : vault.records()) if (record.status().equals("ACTIVE")) {
                ctx.getSource().sendSuccess(() -> Component.literal(record.id() + " owner=" + record.owner() + " weapon=" + record.receiver()), false);
                count++;
            }
            // The counter is copied to a local that never changes so the message lambda can
            // capture it.
            int total = count;
            ctx.getSource().sendSuccess(() -> message("listed", total), false);
            return total;
        }));
        // The lambdas below capture name, so inspect, recover and remove each get their own
        // suggestions and behaviour from the same code.
        for (String name : new String[]{"inspect", "recover", "remove"}) {
            var subtree = Commands.literal(name).then(Commands.argument("uuid", UuidArgument.uuid())
                    .suggests((ctx, builder) -> SharedSuggestionProvider.suggest(Vault.get(ctx.getSource().getServer()).records()
                            .stream().filter(record -> name.equals("inspect") || record.status().equals("ACTIVE"))
                            .map(record -> record.id().toString()), builder))
                    .executes(ctx -> {
                        try {
                            var id = UuidArgument.getUuid(ctx, "uuid");
                            var vault = Vault.get(ctx.getSource().getServer());
                            var record = vault.inspect(id);
                            // An id with no record fails with "unknown" and returns 0.
                            if (record == null) { ctx.getSource().sendFailure(message("unknown")); return 0; }
                            if (name.equals("inspect")) {
                                ctx.getSource().sendSuccess(() -> Component.literal(record.id() + " status=" + record.status()
                                        + " owner=" + record.owner() + " weapon=" + record.receiver()
                                        + " created=" + Instant.ofEpochMilli(record.created())), false);
                                return 1;
                            }
                            // Inspect has already returned, so this status check only gates remove
                            // and recover.
                            if (!record.status().equals("ACTIVE")) { ctx.getSource().sendFailure(message("spent")); return 0; }
                            if (name.equals("remove")) {
                                // If the Vault refuses the removal, the command returns 0 without
                                // sending a message.
                                if (!vault.remove(id)) return 0;
                                ctx.getSource().sendSuccess(() -> message("done"), false);
                                return 1;
                            }
                            // Recovery is checked against the config switch only after the record
                            // is known to be ACTIVE.
                            if (!ServerConfig.RECOVERY.get()) { ctx.getSource().sendFailure(message("disabled")); return 0; }
                            // A source that is not a player throws here, and the catch below turns
                            // that into the generic admin_error failure.
                            var player = ctx.getSource().getPlayerOrException();
                            // Finding room before calling claim means claim is never called when
                            // the player has no free slot to receive the stack.
                            int slot = player.getInventory().getFreeSlot();
                            if (slot < 0) { ctx.getSource().sendFailure(message("full")); return 0; }
                            var stack = vault.claim(id);
                            // An empty claimed stack ends the command with 0 and no message.
                            if (stack.isEmpty()) return 0;
                            player.getInventory().setItem(slot, stack);
                            // Marking the inventory changed and broadcasting the menu sends the
                            // new slot contents to the player.
                            player.getInventory().setChanged();
                            player.inventoryMenu.broadcastChanges();
                            EvnoZa.LOG.warn("EvnoZa admin recovery {} by {}", id, player.getUUID());
                            ctx.getSource().sendSuccess(() -> message("done"), false);
                            return 1;
                        } catch (Exception exception) {
                            ctx.getSource().sendFailure(message("admin_error"));
                            EvnoZa.LOG.warn("EvnoZa admin operation rejected", exception);
                            return 0;
                        }
                    }));
            root.then(subtree);
        }
        event.getDispatcher().register(root);
    }

    /**
     * Keys get a prefix, so "full" becomes "message.evnoza.full".
     */
    private static Component message(String key, Object... args) {
        return Component.translatable("message.evnoza." + key, args);
    }
}
