// Stand-in for Brigadier's ParseResults.
package com.mojang.brigadier;

public record ParseResults<S>(String input, S source) {}