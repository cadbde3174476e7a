// Stand-in for Brigadier's CommandDispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.*;
import com.mojang.brigadier.context.*;
import com.mojang.brigadier.exceptions.*;
import com.mojang.brigadier.suggestion.*;
import java.util.*;
import java.util.concurrent.*;

public class CommandDispatcher<S> {
  private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");
  public void register(LiteralArgumentBuilder<S> command) { root.then(command); }
  /**
   * Parses nothing, unlike Brigadier's parse.
   */
  public ParseResults<S> parse(String input, S source) { return new ParseResults<>(input, source); }
  /**
   * Each argument is one space-separated word, unlike Brigadier, whose parser reads quoted and
   * greedy arguments across spaces.
   */
  public int execute(String input, S source) throws CommandSyntaxException {
    Map<String, Object> arguments = new HashMap<>();
    ArgumentBuilder<S, ?> node = root;
    for (String word : input.split(" ", -1)) node = node.child(word, source, arguments);
    if (node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
    return node.getCommand().run(new CommandContext<>(source, arguments));
  }
  public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
    String input = parse.input();
    int start = input.lastIndexOf(' ') + 1;
    SuggestionsBuilder builder = new SuggestionsBuilder(input, start);
    Map<String, Object> arguments = new HashMap<>();
    ArgumentBuilder<S, ?> node = root;
    try {
      if (start > 0) for (String word : input.substring(0, start - 1).split(" ")) node = node.child(word, parse.source(), arguments);
      for (ArgumentBuilder<S, ?> child : node.getArguments())
        if (child.getRequirement().test(parse.source())) child.suggest(new CommandContext<>(parse.source(), arguments), builder);
    } catch (CommandSyntaxException e) { return Suggestions.empty(); }
    return builder.buildFuture();
  }
}
