// Stand-in for Brigadier's StringReader.
package com.mojang.brigadier;

public final class StringReader {
  private final String string;
  public StringReader(String string) { this.string = string; }
  /**
   * No cursor: always the whole string.
   */
  public String getRemaining() { return string; }
}
