// Stand-in for Brigadier's RequiredArgumentBuilder.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.*;
import com.mojang.brigadier.arguments.*;
import com.mojang.brigadier.context.*;
import com.mojang.brigadier.exceptions.*;
import com.mojang.brigadier.suggestion.*;
import java.util.*;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
  private final String name;
  private final ArgumentType<T> type;
  private SuggestionProvider<S> suggestions;
  private RequiredArgumentBuilder(String name, ArgumentType<T> type) { this.name = name; this.type = type; }
  public static <S, T> RequiredArgumentBuilder<S, T> argument(String name, ArgumentType<T> type) { return new RequiredArgumentBuilder<>(name, type); }
  public RequiredArgumentBuilder<S, T> suggests(SuggestionProvider<S> provider) { suggestions = provider; return this; }
  @Override protected RequiredArgumentBuilder<S, T> getThis() { return this; }
  @Override public boolean accept(String word, Map<String, Object> arguments) throws CommandSyntaxException {
    arguments.put(name, type.parse(new StringReader(word)));
    return true;
  }
  @Override public void suggest(CommandContext<S> context, SuggestionsBuilder builder) throws CommandSyntaxException {
    // Without a provider nothing is suggested; Brigadier falls back to the argument type's own
    // suggestions.
    if (suggestions != null) suggestions.getSuggestions(context, builder);
  }
}
