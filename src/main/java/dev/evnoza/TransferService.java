package dev.evnoza;

import java.io.IOException;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/** Server-side transfer and revert entry points for the table. */
public final class TransferService {

    /** Build an escrowed-out, linked-in transaction from the current staging slots. */
    public static boolean transfer(TableEntity table, ServerPlayer player) {
        if (!table.access(player) || !ServerConfig.ALLOW.get()) return false;
        ItemStack source = table.getItem(0), target = table.getItem(1);
        // Output must be empty.
        if (!Profiles.eligible(source) || !Profiles.eligible(target)
            || !table.getItem(2).isEmpty()) return false;

        try {
            // create() empties the donor slot and links the receiver in memory, and it undoes both
            // and throws if the save fails, so the catch returns false with the slots unchanged.
            Vault.get(player.server).create(table.tableId(), player.getUUID());
            // A successful commit has already removed the donor and linked
            // the receiver.
            table.markChunkChanged();
            return true;
        } catch (Exception exception) {
            EvnoZa.LOG.error("Transfer rejected; escrow write failed", exception);
            return false;
        }
    }

    /** Restore a transferred source into the empty output from linked receiver. */
    public static boolean revert(TableEntity table, ServerPlayer player) {
        if (!table.access(player) || !table.getItem(2).isEmpty()) return false;
        ItemStack receiver = table.getItem(1);
        Link link = receiver.get(Registration.LINK.get());
        if (link == null || receiver.getCount() != 1) return false;

        Vault vault = Vault.get(player.server);
        Vault.Record record = vault.active(link.id());
        // The receiver's item id must still match the one recorded at transfer time.
        if (record == null || !record.receiver().equals(
            BuiltInRegistries.ITEM.getKey(receiver.getItem()).toString())) return false;
        try {
            // Returns false, with nothing changed, when the vault's own checks fail, such as an
            // occupied output or a mismatched link.
            if (!vault.revert(link.id(), table.tableId())) return false;
            table.markChunkChanged();
            EvnoZa.LOG.info("EvnoZa transfer restored {} by {}",
                link.id(), player.getUUID());
            return true;
        } catch (IOException | RuntimeException exception) {
            EvnoZa.LOG.error("Reversion rejected; donor remains escrowed", exception);
            return false;
        }
    }
}
