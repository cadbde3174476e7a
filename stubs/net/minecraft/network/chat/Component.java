// Stand-in for Minecraft 1.21.1's Component.
package net.minecraft.network.chat;

import java.util.*;
import net.minecraft.locale.*;

public final class Component {
  private final String text;
  private final boolean translate;
  private final Object[] args;
  private Component(String text, boolean translate, Object[] args) { this.text = text; this.translate = translate; this.args = args; }
  public static Component literal(String text) { return new Component(text, false, new Object[0]); }
  public static Component translatable(String key, Object... args) { return new Component(key, true, args); }
  public String getString() {
    if (!translate) return text;
    String pattern = Language.getInstance().getOrDefault(text);
    Object[] values = Arrays.stream(args).map(arg -> arg instanceof Component c ? c.getString() : arg).toArray();
    try {
      // Uses String.format, so specifiers beyond the game's %s and %1$s forms, such as %d, also
      // format here.
      return String.format(pattern, values);
    } catch (IllegalFormatException e) { return pattern; }
  }
  @Override public String toString() { return getString(); }
}
