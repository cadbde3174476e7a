// Stand-in for Minecraft 1.21.1's BlockBehaviour and its Properties.
package net.minecraft.world.level.block.state;

import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.phys.*;

public abstract class BlockBehaviour {
  protected final Properties properties;
  protected BlockBehaviour(Properties properties) { this.properties = properties; }
  protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) { return InteractionResult.PASS; }
  /**
   * Every setting below is ignored, unlike Minecraft, where they set hardness, sound, light and
   * occlusion.
   */
  public static class Properties {
    public static Properties of() { return new Properties(); }
    public Properties strength(float strength) { return this; }
    public Properties sound(SoundType sound) { return this; }
    public Properties lightLevel(ToIntFunction<BlockState> light) { return this; }
    public Properties noOcclusion() { return this; }
  }
}
