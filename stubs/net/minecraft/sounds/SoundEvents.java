// Stand-in for Minecraft 1.21.1's SoundEvents.
package net.minecraft.sounds;

import net.minecraft.core.*;
import net.minecraft.resources.*;

public final class SoundEvents {
  public static final SoundEvent GRINDSTONE_USE = event("block.grindstone.use");
  public static final SoundEvent RESPAWN_ANCHOR_CHARGE = event("block.respawn_anchor.charge");
  public static final SoundEvent AMETHYST_BLOCK_RESONATE = event("block.amethyst_block.resonate");
  public static final SoundEvent AMETHYST_BLOCK_BREAK = event("block.amethyst_block.break");
  public static final SoundEvent AMETHYST_BLOCK_HIT = event("block.amethyst_block.hit");
  public static final SoundEvent AMETHYST_BLOCK_CHIME = event("block.amethyst_block.chime");
  public static final SoundEvent ENCHANTMENT_TABLE_USE = event("block.enchantment_table.use");
  public static final SoundEvent ENDER_CHEST_OPEN = event("block.ender_chest.open");
  public static final SoundEvent ENDER_CHEST_CLOSE = event("block.ender_chest.close");
  /**
   * A direct holder here, unlike Minecraft's registered reference holder, so it carries no
   * registry key.
   */
  public static final Holder<SoundEvent> NOTE_BLOCK_BASS = Holder.direct(event("block.note_block.bass"));
  private static SoundEvent event(String name) { return SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace(name)); }
}
