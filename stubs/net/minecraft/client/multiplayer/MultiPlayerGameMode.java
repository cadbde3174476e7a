// Stand-in for Minecraft 1.21.1's MultiPlayerGameMode.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.*;
import net.minecraft.world.inventory.*;

public class MultiPlayerGameMode {
  private final ServerPlayer player;
  public MultiPlayerGameMode(ServerPlayer player) { this.player = player; }
  /**
   * Runs the server-side handling directly, where Minecraft sends a packet.
   */
  public void handleInventoryButtonClick(int containerId, int buttonId) {
    player.server.execute(() -> {
      AbstractContainerMenu menu = player.containerMenu;
      if (menu.containerId == containerId && menu.stillValid(player) && menu.clickMenuButton(player, buttonId)) menu.broadcastChanges();
    });
  }
}
