// Stand-in for Brigadier's Suggestions.
package com.mojang.brigadier.suggestion;

import java.util.*;
import java.util.concurrent.*;

/**
 * Carries no range, unlike Brigadier's Suggestions.
 */
public record Suggestions(List<Suggestion> getList) {
  public static CompletableFuture<Suggestions> empty() { return CompletableFuture.completedFuture(new Suggestions(List.of())); }
}
