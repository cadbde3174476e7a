// Stand-in for Minecraft 1.21.1's Block.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;

public class Block extends BlockBehaviour implements ItemLike {
  private final BlockState defaultState = new BlockState(this);
  public Block(Properties properties) { super(properties); }
  public final BlockState defaultBlockState() { return defaultState; }
  public String getDescriptionId() {
    ResourceLocation id = BuiltInRegistries.BLOCK.getKey(this);
    // Path slashes stay here; the game turns them into dots.
    return "block." + id.getNamespace() + "." + id.getPath();
  }
  @Override public Item asItem() { return Item.BY_BLOCK.getOrDefault(this, Items.AIR); }
}
