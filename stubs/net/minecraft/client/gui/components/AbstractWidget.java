// Stand-in for Minecraft 1.21.1's AbstractWidget.
package net.minecraft.client.gui.components;

import net.minecraft.client.*;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.narration.*;
import net.minecraft.client.sounds.*;
import net.minecraft.network.chat.*;

public abstract class AbstractWidget {
  private final int x, y, width, height;
  private final Component message;
  protected boolean isHovered;
  public boolean active = true, visible = true;
  public AbstractWidget(int x, int y, int width, int height, Component message) { this.x = x; this.y = y; this.width = width; this.height = height; this.message = message; }
  public int getX() { return x; }
  public int getY() { return y; }
  public Component getMessage() { return message; }
  public boolean isHovered() { return isHovered; }
  /**
   * Ignores focus, unlike the real widget, which also counts it.
   */
  public boolean isHoveredOrFocused() { return isHovered; }
  public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    if (!visible) return;
    isHovered = mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    renderWidget(graphics, mouseX, mouseY, partialTick);
  }
  protected abstract void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);
  public boolean mouseClicked(double mouseX, double mouseY, int button) {
    if (!active || !visible || button != 0 || mouseX < x || mouseY < y || mouseX >= x + width || mouseY >= y + height) return false;
    playDownSound(Minecraft.getInstance().getSoundManager());
    onClick(mouseX, mouseY);
    return true;
  }
  public void onClick(double mouseX, double mouseY) {}
  /**
   * Silent here; the real widget plays the button click sound.
   */
  public void playDownSound(SoundManager manager) {}
  protected abstract void updateWidgetNarration(NarrationElementOutput output);
  protected void defaultButtonNarrationText(NarrationElementOutput output) {}
}
