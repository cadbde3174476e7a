/*
 * Migrates the client and server TOML files named after the old id to the evnoza names, first in
 * the global config directory and then in the world's serverconfig directory. A target that
 * already exists is never overwritten. Each legacy file must parse as a config first, and it is
 * then copied through a temporary file that is synced, compared byte for byte, moved atomically
 * and compared again. Any failure stops migration with an IllegalStateException.
 */
package dev.evnoza;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.fml.loading.FMLPaths;

/**
 * Copies configs saved under the old id to the new evnoza file names.
 */
public final class LegacyMigration {
    public static final String OLD_ID = "weapontransposition";

    private LegacyMigration() { }

    public static void configs(Path directory) {
        for (String side : new String[]{"client", "server"}) {
            Path legacy = directory.resolve(OLD_ID + "-" + side + ".toml");
            Path target = directory.resolve("evnoza-" + side + ".toml");
            // The side is skipped when there is nothing to migrate or the new file already exists.
            if (!Files.exists(legacy) || Files.exists(target)) continue;
            try {
                // Loading the file only proves it parses, and a malformed legacy file throws and
                // aborts migration before any copy is made.
                try (CommentedFileConfig config = CommentedFileConfig.of(legacy)) {
                    config.load();
                }
                copyVerified(legacy, target);
                EvnoZa.LOG.info("EvnoZa legacy configuration migrated: {}", target);
            } catch (Exception exception) {
                // The throw leaves the loop, so if the client file fails, the server file is not
                // attempted.
                throw new IllegalStateException("EvnoZa refused unsafe config migration: " + legacy, exception);
            }
        }
    }

    public static void beforeServerConfigs(MinecraftServer server) {
        configs(FMLPaths.CONFIGDIR.get());
        configs(server.getWorldPath(new LevelResource("serverconfig")));
    }

    public static void copyVerified(Path source, Path target) throws IOException {
        // An existing target makes the copy a quiet no-op.
        if (Files.exists(target)) return;
        Files.createDirectories(target.getParent());
        byte[] expected = Files.readAllBytes(source);
        // The temporary file is created beside the target so the atomic move stays within one
        // directory.
        Path temporary = Files.createTempFile(target.getParent(), "migration-", ".tmp");
        try {
            Files.write(temporary, expected);
            // force(true) flushes both the content and the metadata to disk before the bytes are
            // read back for comparison.
            try (FileChannel channel = FileChannel.open(temporary, StandardOpenOption.WRITE)) { channel.force(true); }
            if (!Arrays.equals(expected, Files.readAllBytes(temporary))) throw new IOException("Migration byte verification failed");
            if (Files.exists(target)) throw new IOException("Migration target appeared concurrently");
            Files.move(temporary, target, StandardCopyOption.ATOMIC_MOVE);
            if (!Arrays.equals(expected, Files.readAllBytes(target))) throw new IOException("Migrated target failed verification");
        } finally {
            // After a successful move the temporary file no longer exists, so this only removes a
            // leftover when an earlier step threw.
            Files.deleteIfExists(temporary);
        }
    }
}
