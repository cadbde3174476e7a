/*
 * Plays a block-category sound at the table's position, only on the server and only while the
 * server config enables world sounds.
 */
package dev.evnoza;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;

/** Server-side world sound feedback for the table. */
public final class TableSounds {
    private TableSounds() {}

    public static void world(TableEntity entity, SoundEvent sound, float volume, float pitch) {
        Level level = entity.getLevel();
        // The caller's volume is multiplied by the configured world volume. Passing a null player
        // means the clicking player hears the sound too.
        if (level != null && !level.isClientSide && ServerConfig.WORLD_SOUNDS.get())
            level.playSound(null, entity.getBlockPos(), sound, SoundSource.BLOCKS,
                volume * ServerConfig.WORLD_VOLUME.get().floatValue(), pitch);
    }
}
