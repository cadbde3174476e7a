// Stand-in for Minecraft 1.21.1's Level.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.sounds.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;

public class Level {
  public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
  public final boolean isClientSide;
  private final MinecraftServer server;
  private final Map<BlockPos, BlockState> blocks = new HashMap<>();
  protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
  public final List<Entity> entities = new ArrayList<>();
  public final List<String> played = new ArrayList<>();
  public Level(boolean isClientSide, MinecraftServer server) { this.isClientSide = isClientSide; this.server = server; }
  public ResourceKey<Level> dimension() { return OVERWORLD; }
  public MinecraftServer getServer() { return server; }
  /**
   * An unset position gives null here, unlike Minecraft, which gives an air state.
   */
  public BlockState getBlockState(BlockPos pos) { return blocks.get(pos); }
  public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
  /**
   * Always returns true and sends no neighbour or client updates, unlike Minecraft, which returns
   * false when the state is unchanged.
   */
  public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
    blocks.put(pos, state);
    BlockEntity replaced = blockEntities.remove(pos);
    if (replaced != null) replaced.setRemoved();
    if (state.getBlock() instanceof EntityBlock block) {
      BlockEntity entity = block.newBlockEntity(pos, state);
      entity.setLevel(this);
      blockEntities.put(pos, entity);
    }
    return true;
  }
  public void addFreshEntity(Entity entity) { entities.add(entity); }
  public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    played.add(String.format(Locale.ROOT, "sound %s volume %.2f pitch %.2f", sound.getLocation(), volume, pitch));
  }
}
