// Stand-in for Minecraft 1.21.1's BlockEntity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;

public abstract class BlockEntity {
  private final BlockEntityType<?> type;
  private final BlockState blockState;
  protected final BlockPos worldPosition;
  protected Level level;
  protected boolean remove;
  public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { this.type = type; worldPosition = pos; blockState = state; }
  public BlockEntityType<?> getType() { return type; }
  public Level getLevel() { return level; }
  public void setLevel(Level level) { this.level = level; }
  public BlockPos getBlockPos() { return worldPosition; }
  public BlockState getBlockState() { return blockState; }
  public boolean isRemoved() { return remove; }
  public void setRemoved() { remove = true; }
  /**
   * Does nothing here; in Minecraft it marks the chunk for saving and updates comparators.
   */
  public void setChanged() {}
}
