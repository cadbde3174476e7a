/*
 * Sets up the mod when it is constructed. It first migrates legacy config files in the config
 * folder and the defaultconfigs folder, then registers content on the mod bus and the client and
 * server config specs. Last, it attaches the admin command registration and the LinkGuard tick,
 * destroy and stop hooks to the game event bus.
 */
package dev.evnoza;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

/** Mod entry point: registers content, configs and game event listeners. */
@Mod(EvnoZa.ID)
public final class EvnoZa {
    public static final String ID = "evnoza";
    public static final Logger LOG = LogUtils.getLogger();
    public EvnoZa(IEventBus modBus, ModContainer container) {
        LegacyMigration.configs(FMLPaths.CONFIGDIR.get());
        LegacyMigration.configs(FMLPaths.GAMEDIR.get().resolve("defaultconfigs"));
        Registration.register(modBus);
        container.registerConfig(ModConfig.Type.CLIENT, ClientConfig.SPEC);
        container.registerConfig(ModConfig.Type.SERVER, ServerConfig.SPEC);
        // These listeners go on NeoForge.EVENT_BUS, the game-wide bus, not on the modBus passed to
        // the constructor.
        NeoForge.EVENT_BUS.addListener(AdminCommands::register);
        NeoForge.EVENT_BUS.addListener(LinkGuard::tick);
        NeoForge.EVENT_BUS.addListener(LinkGuard::playerTick);
        NeoForge.EVENT_BUS.addListener(LinkGuard::entityTick);
        NeoForge.EVENT_BUS.addListener(LinkGuard::destroyed);
        NeoForge.EVENT_BUS.addListener(LinkGuard::stopped);
    }
}
