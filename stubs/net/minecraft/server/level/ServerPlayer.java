// Stand-in for Minecraft 1.21.1's ServerPlayer.
package net.minecraft.server.level;

import java.util.*;
import java.util.function.*;
import net.minecraft.client.*;
import net.minecraft.commands.*;
import net.minecraft.core.*;
import net.minecraft.network.*;
import net.minecraft.network.chat.*;
import net.minecraft.server.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.phys.*;

public class ServerPlayer extends Player {
  public final MinecraftServer server;
  private final int permissionLevel;
  private int containerCounter;
  public Minecraft client;
  public ServerPlayer(MinecraftServer server, ServerLevel level, String name, int permissionLevel) {
    super(level, name);
    this.server = server;
    this.permissionLevel = permissionLevel;
  }
  @Override public MinecraftServer getServer() { return server; }
  /**
   * No PlayerContainerEvent.Open is posted, and the menu reaches only an attached client, unlike
   * NeoForge.
   */
  public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
    if (containerMenu != inventoryMenu) closeContainer();
    containerCounter = containerCounter % 100 + 1;
    AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
    if (menu == null) return OptionalInt.empty();
    RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
    extraData.accept(buffer);
    containerMenu = menu;
    if (client != null) menu.remote = client.openMenu(menu.getType(), containerCounter, provider.getDisplayName(), buffer.written());
    menu.broadcastChanges();
    return OptionalInt.of(containerCounter);
  }
  /**
   * No PlayerContainerEvent.Close is posted here, unlike NeoForge.
   */
  public void closeContainer() {
    containerMenu.removed(this);
    containerMenu = inventoryMenu;
    if (client != null) client.closeMenu();
  }
  public InteractionResult useBlock(BlockPos pos) {
    BlockState state = level().getBlockState(pos);
    return state == null ? InteractionResult.PASS : state.useWithoutItem(level(), this, new BlockHitResult(pos.getCenter(), Direction.UP, pos, false));
  }
  public void sendSystemMessage(Component message) { displayClientMessage(message, false); }
  public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(server, this, permissionLevel); }
  @Override public void tick() {
    super.tick();
    if (!containerMenu.stillValid(this)) closeContainer();
    containerMenu.broadcastChanges();
  }
}
