// Stand-in for Minecraft 1.21.1's BlockState.
package net.minecraft.world.level.block.state;

import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.phys.*;

public final class BlockState {
  private final Block block;
  public BlockState(Block block) { this.block = block; }
  public Block getBlock() { return block; }
  public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
    return block.useWithoutItem(this, level, hit.getBlockPos(), player, hit);
  }
}