// Stand-in for Brigadier's SuggestionsBuilder.
package com.mojang.brigadier.suggestion;

import java.util.*;
import java.util.concurrent.*;

public class SuggestionsBuilder {
  private final String remaining;
  private final List<Suggestion> result = new ArrayList<>();
  public SuggestionsBuilder(String input, int start) { remaining = input.substring(start); }
  public String getRemaining() { return remaining; }
  /**
   * Keeps text equal to the remaining input, which Brigadier drops.
   */
  public SuggestionsBuilder suggest(String text) { result.add(new Suggestion(text)); return this; }
  public CompletableFuture<Suggestions> buildFuture() { return CompletableFuture.completedFuture(new Suggestions(List.copyOf(result))); }
}
