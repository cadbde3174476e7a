// Stand-in for NeoForge 21.1's ServerLifecycleHooks.
package net.neoforged.neoforge.server;

import net.minecraft.server.*;
import net.minecraft.world.level.storage.*;
import net.neoforged.fml.config.*;
import net.neoforged.fml.loading.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.server.*;

public final class ServerLifecycleHooks {
  private static MinecraftServer currentServer;
  public static MinecraftServer getCurrentServer() { return currentServer; }
  /**
   * NeoForge posts ServerAboutToStartEvent after loading server configs; this stub posts no event.
   */
  public static void handleServerAboutToStart(MinecraftServer server) {
    Mixins.atHead(ServerLifecycleHooks.class, "handleServerAboutToStart", server);
    currentServer = server;
    ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.SERVER, server.getWorldPath(new LevelResource("serverconfig")), FMLPaths.CONFIGDIR.get());
  }
  public static void handleServerStopped(MinecraftServer server) {
    NeoForge.EVENT_BUS.post(new ServerStoppedEvent(server));
    ConfigTracker.INSTANCE.unloadConfigs(ModConfig.Type.SERVER);
    currentServer = null;
  }
}
