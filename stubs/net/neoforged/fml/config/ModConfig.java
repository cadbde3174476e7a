// Stand-in for FML 4's ModConfig.
package net.neoforged.fml.config;

import java.util.*;
import net.neoforged.neoforge.common.*;

public class ModConfig {
  public enum Type {
    COMMON, CLIENT, SERVER, STARTUP;
    public String extension() { return name().toLowerCase(Locale.ROOT); }
  }
  private final Type type;
  private final ModConfigSpec spec;
  private final String fileName;
  public ModConfig(Type type, ModConfigSpec spec, String fileName) { this.type = type; this.spec = spec; this.fileName = fileName; }
  public Type getType() { return type; }
  public ModConfigSpec getSpec() { return spec; }
  public String getFileName() { return fileName; }
}