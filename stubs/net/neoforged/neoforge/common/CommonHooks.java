// Stand-in for NeoForge 21.1's CommonHooks.
package net.neoforged.neoforge.common;

import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.*;
import net.neoforged.fml.loading.*;
import net.neoforged.neoforge.event.entity.player.*;

public final class CommonHooks {
  public static ItemAttributeModifiers computeModifiedAttributes(ItemStack stack, ItemAttributeModifiers defaults) {
    // Fires no modifier event, unlike NeoForge, where listeners can change the result.
    return Mixins.atReturn(CommonHooks.class, "computeModifiedAttributes", defaults, stack, defaults);
  }
  public static void onPlayerDestroyItem(Player player, ItemStack stack, InteractionHand hand) {
    NeoForge.EVENT_BUS.post(new PlayerDestroyItemEvent(player, stack, hand));
  }
}
