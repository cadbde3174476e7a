// Stand-in for Minecraft 1.21.1's BlockItem.
package net.minecraft.world.item;

import net.minecraft.world.level.block.*;

public class BlockItem extends Item {
  private final Block block;
  public BlockItem(Block block, Properties properties) {
    super(properties);
    this.block = block;
    // Registers in BY_BLOCK at construction, unlike Minecraft.
    BY_BLOCK.put(block, this);
  }
  @Override public String getDescriptionId() { return block.getDescriptionId(); }
}
