// Stand-in for Minecraft 1.21.1's MinecraftServer.
package net.minecraft.server;

import java.nio.file.*;
import java.util.*;
import net.minecraft.commands.*;
import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.world.level.storage.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.*;
import net.neoforged.neoforge.event.tick.*;
import net.neoforged.neoforge.server.*;

public class MinecraftServer {
  private final Path worldFolder;
  private final Thread serverThread = Thread.currentThread();
  private final ServerLevel overworld = new ServerLevel(this);
  private final Commands commands = new Commands();
  private final Queue<Runnable> tasks = new ArrayDeque<>();
  public final List<String> console = new ArrayList<>();
  public MinecraftServer(Path worldFolder) {
    this.worldFolder = worldFolder;
    ServerLifecycleHooks.handleServerAboutToStart(this);
    NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
  }
  public Path getWorldPath(LevelResource resource) { return worldFolder.resolve(resource.getId()).normalize(); }
  public boolean isSameThread() { return Thread.currentThread() == serverThread; }
  public RegistryAccess registryAccess() { return RegistryAccess.INSTANCE; }
  public ServerLevel overworld() { return overworld; }
  public Commands getCommands() { return commands; }
  public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(this, null, 4); }
  public ServerPlayer addPlayer(String name, int permissionLevel, double x, double y, double z) {
    ServerPlayer player = new ServerPlayer(this, overworld, name, permissionLevel);
    player.setPos(x, y, z);
    overworld.addFreshEntity(player);
    return player;
  }
  public void execute(Runnable task) { tasks.add(task); }
  /**
   * A tick only runs queued tasks, posts ServerTickEvent.Pre and ticks the one overworld; no
   * ServerTickEvent.Post is posted, unlike NeoForge.
   */
  public void tick() {
    while (!tasks.isEmpty()) tasks.poll().run();
    NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(() -> true, this));
    overworld.tick();
  }
  public void stop() {
    overworld.players().forEach(ServerPlayer::closeContainer);
    ServerLifecycleHooks.handleServerStopped(this);
  }
}
