// Stand-in for FML 4's ModContainer.
package net.neoforged.fml;

import net.neoforged.bus.api.*;
import net.neoforged.fml.config.*;
import net.neoforged.neoforge.common.*;

public class ModContainer {
  private final String modId;
  /**
   * The bus is not kept here, unlike FML.
   */
  public ModContainer(String modId, IEventBus eventBus) { this.modId = modId; }
  public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
    ConfigTracker.INSTANCE.trackConfig(new ModConfig(type, spec, modId + "-" + type.extension() + ".toml"));
  }
}
