// Stand-in for Minecraft 1.21.1's AttributeModifier.
package net.minecraft.world.entity.ai.attributes;

import com.mojang.serialization.*;
import java.util.*;
import net.minecraft.resources.*;

public record AttributeModifier(ResourceLocation id, double amount, Operation operation) {
  public enum Operation {
    ADD_VALUE, ADD_MULTIPLIED_BASE, ADD_MULTIPLIED_TOTAL;
    /**
     * Unknown names throw; the game's codec returns errors.
     */
    public static final Codec<Operation> CODEC = Codec.STRING.xmap(name -> valueOf(name.toUpperCase(Locale.ROOT)), op -> op.name().toLowerCase(Locale.ROOT));
  }
}
