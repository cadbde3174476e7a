/*
 * Keeps, per server, the escrowed donor records and every table's slot contents, keyed by UUID,
 * and saves both into one compressed NBT file under the world's data folder. get() caches one
 * instance per server and may only run on the server thread. Construction reads and fully
 * validates the file, or the legacy path, and refuses to load if anything is wrong. Each mutating
 * call (create, revert, claim, remove) first changes memory, then flushes, and restores the
 * earlier in-memory state before rethrowing if the save fails. A failure in persist() instead sets
 * failed, which blocks table(), hides active records and refuses every later flush.
 */
package dev.evnoza;

import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.file.AccessDeniedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.storage.LevelResource;

/**
 * Crash-safe server authority for donors and retrieval receipts.
 *
 * <p>The vault is written to a temporary file, forced, and atomically moved
 * into place; in-memory changes are rolled back if that save fails.</p>
 */
public final class Vault {
    /**
     * The loader rejects any file whose schema number differs from this value.
     */
    private static final int SCHEMA = 2;
    /** Largest journal that a save will write; larger saves are refused. */
    private static final long MAX_FILE_BYTES = 32L << 20;
    /**
     * Keyed by server object identity. The map has no synchronization, which is why get() enforces
     * the server thread.
     */
    private static final Map<MinecraftServer, Vault> INSTANCES = new IdentityHashMap<>();

    /**
     * receiver holds the receiver item's registry key, donor holds the saved NBT of the escrowed
     * stack, status is ACTIVE, CLAIMED or REMOVED, and created is epoch milliseconds.
     */
    public record Record(UUID id, UUID owner, String receiver, Link link, CompoundTag donor,
        String status, long created) {}

    /** Persisted table contents: donor, receiver and output slots. */
    public static final class TableState {
        public final NonNullList<ItemStack> items = NonNullList.withSize(3, ItemStack.EMPTY);
        public UUID owner;
    }

    private final MinecraftServer server;
    private final Path file;
    /**
     * Insertion-ordered maps, so flush writes records and tables in the order they were first
     * added.
     */
    private final Map<UUID, Record> records = new LinkedHashMap<>();
    private final Map<UUID, TableState> tables = new LinkedHashMap<>();
    /** A disk fault permanently halts transfers until the server restarts. */
    private boolean failed;

    private Vault(MinecraftServer server) {
        this(server, server.getWorldPath(LevelResource.ROOT));
    }

    /**
     * Package-private, taking an explicit world root. The public path goes through get() with the
     * server's world root.
     */
    Vault(MinecraftServer server, Path worldRoot) {
        this.server = server;
        this.file = worldRoot.resolve("data/evnoza/vault.nbt");
        try {
            Files.createDirectories(file.getParent());
            Path legacy = worldRoot.resolve("data/weapontransposition/vault.nbt");
            // Migration happens only when the new file is missing and the legacy file exists. In
            // that case the legacy file is read, and it is copied into place only after everything
            // below parses.
            boolean migrated = !Files.exists(file) && Files.exists(legacy);
            Path read = migrated ? legacy : file;
            if (!Files.exists(read)) return;

            // The read limit is 64 MiB, twice the 32 MiB cap a save will write.
            CompoundTag root = NbtIo.readCompressed(read, NbtAccounter.create(64L << 20));
            if (root.getInt("schema") != SCHEMA)
                throw new IOException("Unsupported vault schema");

            // Each record must have a link id equal to its own id, must not repeat an id already
            // loaded, and must have one of the three known statuses.
            for (Tag tag : root.getList("records", Tag.TAG_COMPOUND)) {
                CompoundTag entry = (CompoundTag) tag;
                UUID id = entry.getUUID("id");
                Link link = Link.CODEC.parse(server.registryAccess().createSerializationContext(NbtOps.INSTANCE),
                    entry.get("link")).getOrThrow();
                if (!id.equals(link.id()) || records.containsKey(id))
                    throw new IOException("Duplicate/invalid vault identity: " + id);
                String status = entry.getString("status");
                if (!Set.of("ACTIVE", "CLAIMED", "REMOVED").contains(status))
                    throw new IOException("Invalid status");
                // The donor is parsed only to prove it decodes to a non-empty stack. The raw
                // compound is what gets stored in the record.
                ItemStack.parse(server.registryAccess(), entry.getCompound("donor"))
                    .filter(stack -> !stack.isEmpty())
                    .orElseThrow(() -> new IOException("Unreadable stored source: " + id));
                records.put(id, new Record(id, entry.getUUID("owner"),
                    entry.getString("receiver"), link, entry.getCompound("donor"), status,
                    entry.getLong("created")));
            }

            // Every table must list exactly three slots. An empty compound means an empty slot,
            // which matches how flush writes empty stacks.
            for (Tag tag : root.getList("tables", Tag.TAG_COMPOUND)) {
                CompoundTag entry = (CompoundTag) tag;
                UUID id = entry.getUUID("id");
                if (tables.containsKey(id)) throw new IOException("Duplicate table " + id);
                TableState state = new TableState();
                state.owner = entry.hasUUID("owner") ? entry.getUUID("owner") : null;
                ListTag saved = entry.getList("items", Tag.TAG_COMPOUND);
                if (saved.size() != 3) throw new IOException("Invalid table slots");
                for (int i = 0; i < 3; ++i) {
                    CompoundTag itemTag = saved.getCompound(i);
                    if (!itemTag.isEmpty())
                        state.items.set(i, ItemStack.parse(server.registryAccess(), itemTag)
                            .orElseThrow(() -> new IOException("Unreadable table item")));
                }
                tables.put(id, state);
            }
            if (migrated) {
                LegacyMigration.copyVerified(legacy, file);
                EvnoZa.LOG.info("Migrated legacy Weapon Transposition data to EvnoZa.");
            }
        } catch (Exception exception) {
            // Any failure, including a bad migration copy, becomes an IllegalStateException, so no
            // partly loaded vault is ever returned from the constructor. Because computeIfAbsent
            // records no mapping when its function throws, the next get() tries to load again.
            throw new IllegalStateException("EvnoZa vault unreadable; refusing unsafe recovery", exception);
        }
    }

    public static Vault get(MinecraftServer server) {
        if (!server.isSameThread())
            throw new IllegalStateException("Vault must run on server thread");
        return INSTANCES.computeIfAbsent(server, Vault::new);
    }

    /** Drops the cached vault for this server. */
    public static void clear(MinecraftServer server) {
        // After this, the next get() for the server builds a fresh instance from disk.
        INSTANCES.remove(server);
    }

    public TableState table(UUID id) {
        if (failed) throw new IllegalStateException("Vault I/O failed; restart after fixing storage");
        // An unknown table id gets a new empty state. It is stored in memory and written out on
        // the next flush.
        return tables.computeIfAbsent(id, ignored -> new TableState());
    }

    public Record active(UUID id) {
        Record record = records.get(id);
        // Returns null for unknown ids, for non-ACTIVE records, and for every id once the vault
        // has failed.
        return failed || record == null || !record.status.equals("ACTIVE") ? null : record;
    }

    /**
     * Unlike active(), this returns a record with any status, even after a failure.
     */
    public Record inspect(UUID id) {
        return records.get(id);
    }

    public Collection<Record> records() {
        // A read-only view that stays backed by the live map, so later changes show through it.
        return Collections.unmodifiableCollection(records.values());
    }

    /**
     * Reads the donor and receiver from the vault's own table state, not from a menu. If the table
     * is locked, the call to table() throws before anything changes.
     */
    public Record create(UUID tableId, UUID owner) throws IOException {
        TableState state = table(tableId);
        ItemStack source = state.items.get(0), receiver = state.items.get(1);
        List<String> attributes = Profiles.selected();
        ItemAttributeModifiers modifiers = Profiles.extract(source, attributes);
        // A NaN or infinite modifier amount aborts the call before any record or slot changes.
        if (modifiers.modifiers().stream().anyMatch(entry -> !Double.isFinite(entry.modifier().amount()))) {
            throw new IOException("Nonfinite attribute");
        }
        if (EvnoZa.LOG.isDebugEnabled()) for (String attribute : attributes)
            EvnoZa.LOG.debug("EvnoZa attribute {} base={} source={} result={}",
                attribute, Profiles.value(Profiles.original(receiver), attribute),
                Profiles.value(modifiers, attribute),
                Profiles.value(Profiles.preview(source, receiver), attribute));
        UUID id;
        // Draws random UUIDs until one is not already a record id, so a new id never replaces an
        // existing record.
        do id = UUID.randomUUID(); while (records.containsKey(id));
        Record record = new Record(id, owner,
            BuiltInRegistries.ITEM.getKey(receiver.getItem()).toString(),
            new Link(id, modifiers, attributes, source.getHoverName().getString()),
            (CompoundTag) source.save(server.registryAccess()), "ACTIVE",
            System.currentTimeMillis());
        // The receiver is linked on a copy. The original source and receiver stacks are kept so
        // the catch block can put them back.
        ItemStack linked = receiver.copy();
        linked.set(Registration.LINK.get(), record.link);
        records.put(id, record);
        state.items.set(0, ItemStack.EMPTY);
        state.items.set(1, linked);
        // On a failed save, the record is dropped and both slots are restored before rethrowing,
        // so memory matches the file that was last written.
        try {
            flush();
        } catch (IOException | RuntimeException exception) {
            records.remove(id);
            state.items.set(0, source);
            state.items.set(1, receiver);
            throw exception;
        }
        EvnoZa.LOG.info("EvnoZa transfer created {} owner={} receiver={}", id, owner, record.receiver);
        return record;
    }

    private ItemStack decode(Record record) throws IOException {
        // Returns the decoded donor, or throws if the stored NBT no longer yields a non-empty
        // stack.
        return ItemStack.parse(server.registryAccess(), record.donor).filter(stack -> !stack.isEmpty())
            .orElseThrow(() -> new IOException("Donor cannot be decoded: " + record.id));
    }

    private Record terminal(Record record, String status) {
        // Copies every field and changes only the status. Records are immutable, so a status
        // change always replaces the map entry.
        return new Record(record.id, record.owner, record.receiver, record.link, record.donor,
            status, record.created);
    }

    /** Puts the donor into the output and unlinks the receiver. */
    public boolean revert(UUID id, UUID tableId) throws IOException {
        // Requires an active record, an empty output slot, and a receiver whose LINK id and item
        // key both match the record.
        Record record = active(id);
        if (record == null) return false;
        TableState state = table(tableId);
        if (!state.items.get(2).isEmpty()) return false;
        ItemStack target = state.items.get(1);
        Link link = target.get(Registration.LINK.get());
        if (link == null || !link.id().equals(id)
            || !BuiltInRegistries.ITEM.getKey(target.getItem()).toString().equals(record.receiver))
            return false;

        // The donor is decoded before any state changes, so if it cannot be decoded the method
        // throws with nothing modified.
        ItemStack source = decode(record), restored = target.copy();
        restored.remove(Registration.LINK.get());
        records.put(id, terminal(record, "CLAIMED"));
        state.items.set(1, restored);
        state.items.set(2, source);
        // On failure, the record goes back to ACTIVE, the linked receiver returns to slot 1 and
        // the output slot is cleared again.
        try {
            flush();
        } catch (IOException | RuntimeException exception) {
            records.put(id, record);
            state.items.set(1, target);
            state.items.set(2, ItemStack.EMPTY);
            throw exception;
        }
        EvnoZa.LOG.info("EvnoZa transfer restored {} into table {}", id, tableId);
        return true;
    }

    /** Marks an active record claimed and returns its donor. */
    public ItemStack claim(UUID id) throws IOException {
        // An id that is missing or not ACTIVE gives an empty stack, and nothing changes.
        Record record = active(id);
        if (record == null) return ItemStack.EMPTY;
        ItemStack claimed = decode(record);
        records.put(id, terminal(record, "CLAIMED"));
        try {
            flush();
        } catch (IOException | RuntimeException exception) {
            // The only change here was the status, so restoring the previous record fully undoes
            // it.
            records.put(id, record);
            throw exception;
        }
        EvnoZa.LOG.info("EvnoZa source claimed {}", id);
        return claimed;
    }

    /** Marks an active record removed; the donor is not returned. */
    public boolean remove(UUID id) throws IOException {
        // Returns false for ids that are missing or not ACTIVE.
        Record record = active(id);
        if (record == null) return false;
        records.put(id, terminal(record, "REMOVED"));
        try {
            flush();
        } catch (IOException | RuntimeException exception) {
            records.put(id, record);
            throw exception;
        }
        EvnoZa.LOG.warn("EvnoZa transfer removed {}", id);
        return true;
    }

    /**
     * Unlike the mutating calls, a failed save here locks the vault for good by setting failed.
     */
    public void persist() {
        try {
            flush();
        } catch (IOException | RuntimeException exception) {
            failed = true;
            throw new IllegalStateException("EvnoZa storage failed; operations locked", exception);
        }
    }

    private void flush() throws IOException {
        // After a lock, every mutating call fails here with nothing written.
        if (failed) throw new IOException("Vault locked after storage failure");
        CompoundTag root = new CompoundTag();
        root.putInt("schema", SCHEMA);
        ListTag records = new ListTag();
        for (Record entry : this.records.values()) {
            CompoundTag tag = new CompoundTag();
            tag.putUUID("id", entry.id);
            tag.putUUID("owner", entry.owner);
            tag.putString("receiver", entry.receiver);
            tag.putString("status", entry.status);
            tag.putLong("created", entry.created);
            // A copy is written so the record's stored donor tag is never placed inside the file
            // tree.
            tag.put("donor", entry.donor.copy());
            tag.put("link", Link.CODEC.encodeStart(server.registryAccess().createSerializationContext(NbtOps.INSTANCE),
                entry.link).getOrThrow());
            records.add(tag);
        }
        root.put("records", records);
        ListTag tables = new ListTag();
        for (Map.Entry<UUID, TableState> entry : this.tables.entrySet()) {
            CompoundTag tag = new CompoundTag();
            tag.putUUID("id", entry.getKey());
            if (entry.getValue().owner != null) tag.putUUID("owner", entry.getValue().owner);
            ListTag slots = new ListTag();
            for (ItemStack stack : entry.getValue().items)
                slots.add(stack.isEmpty() ? new CompoundTag() : stack.save(server.registryAccess()));
            tag.put("items", slots);
            tables.add(tag);
        }
        root.put("tables", tables);
        // Checked against the uncompressed NBT size. For example, 32L << 20 is 33,554,432 bytes.
        if (root.sizeInBytes() > MAX_FILE_BYTES)
            throw new IOException("Vault exceeds safe journal size; preserve it and contact the administrator");

        // The temporary file is created in the target's own directory so the move below can be an
        // atomic rename.
        Path temp = Files.createTempFile(file.getParent(), "vault-", ".tmp");
        try {
            NbtIo.writeCompressed(root, temp);
            try (FileChannel channel = FileChannel.open(temp, StandardOpenOption.WRITE)) {
                // force(true) pushes file contents and metadata to disk before the rename, so a
                // crash leaves either the old file or the complete new one.
                channel.force(true);
            }
            // Retry the atomic move a few times with growing delays while
            // access is denied.
            for (int attempt = 0;; ++attempt) try {
                Files.move(temp, file, StandardCopyOption.ATOMIC_MOVE,
                    StandardCopyOption.REPLACE_EXISTING);
                break;
            } catch (AccessDeniedException denied) {
                if (attempt == 4) throw denied;
                try {
                    Thread.sleep(5L << attempt);
                } catch (InterruptedException interrupted) {
                    // Restores the interrupt flag before turning the interruption into an
                    // IOException for the caller's rollback.
                    Thread.currentThread().interrupt();
                    throw new IOException(interrupted);
                }
            }
        } finally {
            try {
                // After a successful move the temporary file is gone, so this only removes
                // leftovers from failed writes. A cleanup error is logged and never hides the
                // original exception.
                Files.deleteIfExists(temp);
            } catch (IOException cleanup) {
                EvnoZa.LOG.warn("EvnoZa temporary journal cleanup failed: {}",
                    temp, cleanup);
            }
        }
    }
}
