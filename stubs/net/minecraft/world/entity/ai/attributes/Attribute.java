// Stand-in for Minecraft 1.21.1's Attribute, with RangedAttribute's bounds.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
  private final String descriptionId;
  private final double defaultValue, min, max;
  public Attribute(String descriptionId, double defaultValue, double min, double max) {
    this.descriptionId = descriptionId; this.defaultValue = defaultValue; this.min = min; this.max = max;
  }
  public String getDescriptionId() { return descriptionId; }
  public double getDefaultValue() { return defaultValue; }
  public double sanitizeValue(double value) { return Double.isNaN(value) ? min : Math.max(min, Math.min(max, value)); }
}