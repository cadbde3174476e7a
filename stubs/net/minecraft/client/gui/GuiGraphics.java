// Stand-in for Minecraft 1.21.1's GuiGraphics.
package net.minecraft.client.gui;

import java.util.*;
import java.util.stream.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;
import net.minecraft.util.*;

public class GuiGraphics {
  public record Text(String text, int x, int y) {}
  public final List<Text> texts = new ArrayList<>();
  private int offsetX, offsetY;
  public void translate(int x, int y) { offsetX += x; offsetY += y; }
  /**
   * Images and fills draw and record nothing; only strings land in texts, shifted by the translate
   * offset.
   */
  public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {}
  public void fill(int minX, int minY, int maxX, int maxY, int color) {}
  public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
    texts.add(new Text(text, x + offsetX, y + offsetY));
    return x + font.width(text);
  }
  public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) { return drawString(font, text.getString(), x, y, color, dropShadow); }
  public void drawCenteredString(Font font, Component text, int x, int y, int color) {
    String value = text.getString();
    drawString(font, value, x - font.width(value) / 2, y, color, true);
  }
  public void renderTooltip(Font font, List<FormattedCharSequence> lines, int x, int y) {
    for (int i = 0; i < lines.size(); i++) drawString(font, lines.get(i).text(), x + 12, y - 12 + 10 * i, -1, true);
  }
  public void renderTooltip(Font font, Component text, int x, int y) { renderTooltip(font, font.split(text, Integer.MAX_VALUE), x, y); }
  @Override public String toString() { return texts.stream().map(t -> t.x() + "," + t.y() + " " + t.text()).collect(Collectors.joining("\n")); }
}
