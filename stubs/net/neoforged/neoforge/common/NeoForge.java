// Stand-in for NeoForge 21.1's NeoForge class.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.*;
import net.neoforged.fml.event.*;

public final class NeoForge {
  public static final IEventBus EVENT_BUS = BusBuilder.builder().classChecker(type -> {
    if (IModBusEvent.class.isAssignableFrom(type))
      throw new IllegalArgumentException("This bus only accepts subclasses of Event that are not IModBusEvent: " + type);
  }).build();
}