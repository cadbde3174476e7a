// Stand-in for FML 4's FMLPaths.
package net.neoforged.fml.loading;

import java.nio.file.*;

public enum FMLPaths {
  GAMEDIR, CONFIGDIR;
  private static Path gameDir;
  public static void loadAbsolutePaths(Path root) { gameDir = root.toAbsolutePath().normalize(); }
  public Path get() { return this == GAMEDIR ? gameDir : gameDir.resolve("config"); }
}