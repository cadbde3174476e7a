// Stand-in for Minecraft 1.21.1's Tool component, without its block rules.
package net.minecraft.world.item.component;

public record Tool(float defaultMiningSpeed, int damagePerBlock) {}