// Stand-in for Minecraft 1.21.1's UuidArgument.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.*;
import com.mojang.brigadier.arguments.*;
import com.mojang.brigadier.context.*;
import com.mojang.brigadier.exceptions.*;
import java.util.*;
import net.minecraft.commands.*;

public class UuidArgument implements ArgumentType<UUID> {
  public static UuidArgument uuid() { return new UuidArgument(); }
  public static UUID getUuid(CommandContext<CommandSourceStack> context, String name) { return context.getArgument(name, UUID.class); }
  /**
   * Never moves the reader's cursor, where Minecraft consumes the matched UUID text.
   */
  @Override public UUID parse(StringReader reader) throws CommandSyntaxException {
    String text = reader.getRemaining();
    try {
      if (text.matches("[-A-Fa-f0-9]+")) return UUID.fromString(text);
    } catch (IllegalArgumentException ignored) {
      // Falls through to the game's parse error.
    }
    throw new CommandSyntaxException("Invalid UUID");
  }
}
