// Stand-in for FML 4's ConfigTracker.
package net.neoforged.fml.config;

import java.nio.file.*;
import java.util.*;

public class ConfigTracker {
  public static final ConfigTracker INSTANCE = new ConfigTracker();
  private final List<ModConfig> configs = new ArrayList<>();
  public void trackConfig(ModConfig config) { configs.add(config); }
  public void loadConfigs(ModConfig.Type type, Path... folders) {
    for (ModConfig config : configs) {
      if (config.getType() != type) continue;
      Path file = null;
      for (Path folder : folders) if (file == null && Files.exists(folder.resolve(config.getFileName()))) file = folder.resolve(config.getFileName());
      // A missing file gives null here; FML instead writes a default file.
      config.getSpec().load(file);
    }
  }
  public void unloadConfigs(ModConfig.Type type) { for (ModConfig config : configs) if (config.getType() == type) config.getSpec().unload(); }
}
