// Stand-in for Minecraft 1.21.1's SharedSuggestionProvider.
package net.minecraft.commands;

import com.mojang.brigadier.suggestion.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.stream.*;

public interface SharedSuggestionProvider {
  static CompletableFuture<Suggestions> suggest(Stream<String> values, SuggestionsBuilder builder) {
    String typed = builder.getRemaining().toLowerCase(Locale.ROOT);
    // Matches prefixes only, where Minecraft also matches after underscores.
    values.filter(value -> value.toLowerCase(Locale.ROOT).startsWith(typed)).forEach(builder::suggest);
    return builder.buildFuture();
  }
}
