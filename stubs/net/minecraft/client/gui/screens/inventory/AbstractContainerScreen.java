// Stand-in for Minecraft 1.21.1's AbstractContainerScreen with NeoForge's getGuiLeft/getGuiTop.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.*;
import net.minecraft.client.gui.screens.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
  protected final T menu;
  protected final Component playerInventoryTitle;
  protected int imageWidth = 176, imageHeight = 166, leftPos, topPos, inventoryLabelX = 8, inventoryLabelY = 72;
  public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
    super(title);
    this.menu = menu;
    playerInventoryTitle = inventory.getDisplayName();
  }
  public int getGuiLeft() { return leftPos; }
  public int getGuiTop() { return topPos; }
  @Override protected void init() {
    leftPos = (width - imageWidth) / 2;
    topPos = (height - imageHeight) / 2;
  }
  @Override public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    renderBg(graphics, partialTick, mouseX, mouseY);
    super.render(graphics, mouseX, mouseY, partialTick);
    graphics.translate(leftPos, topPos);
    renderLabels(graphics, mouseX, mouseY);
    graphics.translate(-leftPos, -topPos);
  }
  protected abstract void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);
  protected abstract void renderLabels(GuiGraphics graphics, int mouseX, int mouseY);
  protected void renderTooltip(GuiGraphics graphics, int mouseX, int mouseY) {
    for (Slot slot : menu.slots)
      if (slot.hasItem() && isHovering(slot.x, slot.y, 16, 16, mouseX, mouseY)) graphics.renderTooltip(font, slot.getItem().getHoverName(), mouseX, mouseY);
  }
  protected boolean isHovering(int x, int y, int width, int height, double mouseX, double mouseY) {
    double mx = mouseX - leftPos, my = mouseY - topPos;
    return mx >= x - 1 && mx < x + width + 1 && my >= y - 1 && my < y + height + 1;
  }
  /**
   * Calls containerTick without checking the player, whereas the game closes the container when
   * its player is dead or removed.
   */
  @Override public final void tick() { containerTick(); }
  protected void containerTick() {}
}
