// Stand-in for Minecraft 1.21.1's Minecraft client.
package net.minecraft.client;

import net.minecraft.client.gui.*;
import net.minecraft.client.gui.screens.*;
import net.minecraft.client.gui.screens.inventory.*;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.sounds.*;
import net.minecraft.network.*;
import net.minecraft.network.chat.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.level.*;

public class Minecraft {
  private static Minecraft instance;
  public final Font font = new Font();
  private final SoundManager soundManager = new SoundManager();
  public final MultiPlayerGameMode gameMode;
  public final Player player;
  public AbstractContainerScreen<?> screen;
  public final int width = 480, height = 270;
  /**
   * Each construction replaces the shared instance and wires the given server player straight to
   * this client, whereas the real client exists once and reaches the server over the network.
   */
  public Minecraft(ServerPlayer serverPlayer) {
    instance = this;
    player = new Player(new Level(true, null), "client");
    gameMode = new MultiPlayerGameMode(serverPlayer);
    serverPlayer.client = this;
    serverPlayer.inventoryMenu.remote = player.inventoryMenu;
  }
  public static Minecraft getInstance() { return instance; }
  public SoundManager getSoundManager() { return soundManager; }
  public <M extends AbstractContainerMenu> M openMenu(MenuType<M> type, int containerId, Component title, byte[] data) {
    M menu = type.create(containerId, player.getInventory(), new RegistryFriendlyByteBuf(data));
    screen = MenuScreens.getConstructor(type).create(menu, player.getInventory(), title);
    screen.init(this, width, height);
    player.containerMenu = menu;
    return menu;
  }
  public void closeMenu() {
    screen = null;
    player.containerMenu = player.inventoryMenu;
  }
  public void tick() { if (screen != null) screen.tick(); }
  public GuiGraphics render(int mouseX, int mouseY) {
    GuiGraphics graphics = new GuiGraphics();
    if (screen != null) screen.render(graphics, mouseX, mouseY, 0);
    return graphics;
  }
  public boolean mouseClicked(double mouseX, double mouseY) { return screen != null && screen.mouseClicked(mouseX, mouseY, 0); }
  public boolean mouseScrolled(double mouseX, double mouseY, double scrollY) { return screen != null && screen.mouseScrolled(mouseX, mouseY, 0, scrollY); }
}
