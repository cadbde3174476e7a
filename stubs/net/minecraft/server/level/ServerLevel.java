// Stand-in for Minecraft 1.21.1's ServerLevel.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.core.particles.*;
import net.minecraft.server.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.tick.*;

public class ServerLevel extends Level {
  public ServerLevel(MinecraftServer server) { super(false, server); }
  public List<ServerPlayer> players() { return entities.stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList(); }
  /**
   * This stub only records a line and returns count, unlike Minecraft, which sends packets and
   * returns how many players received them.
   */
  public int sendParticles(ParticleOptions type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
    played.add(String.format(Locale.ROOT, "particle %s x%d at %.1f %.1f %.1f", type.name(), count, x, y, z));
    return count;
  }
  @SuppressWarnings({"unchecked", "rawtypes"})
  public void tick() {
    for (Entity entity : List.copyOf(entities)) {
      NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(entity));
      entity.tick();
    }
    for (BlockEntity entity : List.copyOf(blockEntities.values())) {
      BlockState state = entity.getBlockState();
      BlockEntityTicker ticker = state.getBlock() instanceof EntityBlock block ? block.getTicker(this, state, (BlockEntityType) entity.getType()) : null;
      if (ticker != null && !entity.isRemoved()) ticker.tick(this, entity.getBlockPos(), state, entity);
    }
  }
}
