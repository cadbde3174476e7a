// Stand-in for Minecraft 1.21.1's Font.
package net.minecraft.client.gui;

import java.util.*;
import net.minecraft.network.chat.*;
import net.minecraft.util.*;

public class Font {
  /**
   * Six per character; real glyph widths vary.
   */
  public int width(String text) { return text.length() * 6; }
  public String plainSubstrByWidth(String text, int width) { return text.substring(0, Math.min(text.length(), width / 6)); }
  public List<FormattedCharSequence> split(Component text, int width) { return List.of(text::getString); }
}
