// Stand-in for Minecraft 1.21.1's ResourceLocation.
package net.minecraft.resources;

import com.mojang.serialization.*;

public record ResourceLocation(String namespace, String path) {
  public static final Codec<ResourceLocation> CODEC = Codec.STRING.xmap(ResourceLocation::parse, ResourceLocation::toString);
  public ResourceLocation {
    // A namespace or path that is empty throws here, unlike Minecraft, which accepts it and throws
    // ResourceLocationException rather than IllegalArgumentException for bad characters.
    if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]+"))
      throw new IllegalArgumentException("Non [a-z0-9_.-] character in location: " + namespace + ":" + path);
  }
  public static ResourceLocation fromNamespaceAndPath(String namespace, String path) { return new ResourceLocation(namespace, path); }
  public static ResourceLocation withDefaultNamespace(String path) { return new ResourceLocation("minecraft", path); }
  public static ResourceLocation parse(String id) {
    int colon = id.indexOf(':');
    return colon < 0 ? withDefaultNamespace(id) : new ResourceLocation(colon == 0 ? "minecraft" : id.substring(0, colon), id.substring(colon + 1));
  }
  public static ResourceLocation tryParse(String id) {
    try {
      return parse(id);
    } catch (IllegalArgumentException e) { return null; }
  }
  public ResourceLocation withSuffix(String suffix) { return new ResourceLocation(namespace, path + suffix); }
  public String getNamespace() { return namespace; }
  public String getPath() { return path; }
  @Override public String toString() { return namespace + ":" + path; }
}
