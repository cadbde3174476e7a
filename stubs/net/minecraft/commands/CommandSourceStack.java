// Stand-in for Minecraft 1.21.1's CommandSourceStack.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.*;
import java.util.function.*;
import net.minecraft.network.chat.*;
import net.minecraft.server.*;
import net.minecraft.server.level.*;

public class CommandSourceStack implements SharedSuggestionProvider {
  private final MinecraftServer server;
  private final ServerPlayer player;
  private final int permissionLevel;
  public CommandSourceStack(MinecraftServer server, ServerPlayer player, int permissionLevel) {
    this.server = server; this.player = player; this.permissionLevel = permissionLevel;
  }
  public boolean hasPermission(int level) { return permissionLevel >= level; }
  public MinecraftServer getServer() { return server; }
  public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
    if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
    return player;
  }
  /**
   * The broadcast flag is ignored here; Minecraft uses it to also tell operators.
   */
  public void sendSuccess(Supplier<Component> message, boolean broadcast) { send(message.get()); }
  public void sendFailure(Component message) { send(message); }
  private void send(Component message) { if (player != null) player.sendSystemMessage(message); else server.console.add(message.getString()); }
}
