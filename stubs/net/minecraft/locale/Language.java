// Stand-in for Minecraft 1.21.1's Language.
package net.minecraft.locale;

import com.google.gson.*;
import java.io.*;
import java.nio.charset.*;
import java.util.*;

public class Language {
  private static final Language INSTANCE = new Language();
  private final Map<String, String> strings = new HashMap<>(Map.of("container.inventory", "Inventory"));
  public static Language getInstance() { return INSTANCE; }
  public String getOrDefault(String key) { return strings.getOrDefault(key, key); }
  public void put(String key, String value) { strings.put(key, value); }
  /**
   * Not in the game: capitalises each underscore-separated word and joins them with spaces, so
   * iron_sword gives Iron Sword.
   */
  public static String words(String path) {
    StringBuilder name = new StringBuilder();
    for (String word : path.split("_")) name.append(name.isEmpty() ? "" : " ").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
    return name.toString();
  }
  @SuppressWarnings("unchecked")
  public void load(InputStream json) { strings.putAll(new Gson().fromJson(new InputStreamReader(json, StandardCharsets.UTF_8), Map.class)); }
}
