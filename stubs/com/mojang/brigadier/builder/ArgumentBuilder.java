// Stand-in for Brigadier's ArgumentBuilder.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.*;
import com.mojang.brigadier.context.*;
import com.mojang.brigadier.exceptions.*;
import com.mojang.brigadier.suggestion.*;
import java.util.*;
import java.util.function.*;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
  private final List<ArgumentBuilder<S, ?>> arguments = new ArrayList<>();
  private Command<S> command;
  private Predicate<S> requirement = source -> true;
  protected abstract T getThis();
  /**
   * Keeps the child builder itself, so later changes to it still count; Brigadier's then builds
   * the child node at once.
   */
  public T then(ArgumentBuilder<S, ?> argument) { arguments.add(argument); return getThis(); }
  public T executes(Command<S> command) { this.command = command; return getThis(); }
  public T requires(Predicate<S> requirement) { this.requirement = requirement; return getThis(); }
  public List<ArgumentBuilder<S, ?>> getArguments() { return arguments; }
  public Command<S> getCommand() { return command; }
  public Predicate<S> getRequirement() { return requirement; }
  public abstract boolean accept(String word, Map<String, Object> arguments) throws CommandSyntaxException;
  public abstract void suggest(CommandContext<S> context, SuggestionsBuilder builder) throws CommandSyntaxException;
  public ArgumentBuilder<S, ?> child(String word, S source, Map<String, Object> values) throws CommandSyntaxException {
    CommandSyntaxException error = null;
    for (boolean literals : new boolean[]{true, false})
      for (ArgumentBuilder<S, ?> child : arguments)
        if (child instanceof LiteralArgumentBuilder == literals && child.requirement.test(source)) {
          try {
            if (child.accept(word, values)) return child;
          } catch (CommandSyntaxException e) { error = e; }
        }
    throw error != null ? error : new CommandSyntaxException("Unknown or incomplete command at '" + word + "'");
  }
}
