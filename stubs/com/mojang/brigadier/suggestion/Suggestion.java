// Stand-in for Brigadier's Suggestion.
package com.mojang.brigadier.suggestion;

public record Suggestion(String getText) {}