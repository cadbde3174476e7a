/*
 * Registers TableScreen as the client screen for the mod's menu type, through an event subscriber
 * that only runs on the client.
 */
package dev.evnoza.client;

import dev.evnoza.Registration;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

@EventBusSubscriber(modid = "evnoza", value = Dist.CLIENT)
public final class ClientRegistration {
  @SubscribeEvent
  public static void screens(RegisterMenuScreensEvent event) {
    event.register(Registration.MENU.get(), TableScreen::new);
  }
}
