// Stand-in for Brigadier's LiteralArgumentBuilder.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.context.*;
import com.mojang.brigadier.suggestion.*;
import java.util.*;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
  private final String literal;
  protected LiteralArgumentBuilder(String literal) { this.literal = literal; }
  public static <S> LiteralArgumentBuilder<S> literal(String name) { return new LiteralArgumentBuilder<>(name); }
  @Override protected LiteralArgumentBuilder<S> getThis() { return this; }
  @Override public boolean accept(String word, Map<String, Object> arguments) { return word.equals(literal); }
  @Override public void suggest(CommandContext<S> context, SuggestionsBuilder builder) {
    // Case-sensitive, unlike Brigadier, which compares lowercased text.
    if (literal.startsWith(builder.getRemaining())) builder.suggest(literal);
  }
}
