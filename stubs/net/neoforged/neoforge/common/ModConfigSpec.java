// Stand-in for NeoForge 21.1's ModConfigSpec.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.file.*;
import java.nio.file.*;
import java.util.*;
import java.util.function.*;

public class ModConfigSpec {
  private final List<ConfigValue<?>> values = new ArrayList<>();
  private boolean loaded;
  public void load(Path file) {
    CommentedFileConfig config = file == null ? null : CommentedFileConfig.of(file);
    if (config != null) {
      // Only read here, never saved back with corrections, unlike NeoForge.
      config.load();
      config.close();
    }
    for (ConfigValue<?> value : values) value.load(config == null ? null : config.get(value.path));
    loaded = true;
  }
  public void unload() { loaded = false; }
  public static class Builder {
    private final ModConfigSpec spec = new ModConfigSpec();
    /**
     * Comment text is dropped here; NeoForge attaches it to the next defined value.
     */
    public Builder comment(String... comment) { return this; }
    public BooleanValue define(String path, boolean defaultValue) {
      return add(new BooleanValue(spec, path, defaultValue, raw -> raw instanceof Boolean b ? b : defaultValue));
    }
    public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
      return add(new DoubleValue(spec, path, defaultValue, raw -> raw instanceof Number n ? Math.max(min, Math.min(max, n.doubleValue())) : defaultValue));
    }
    @SuppressWarnings("unchecked")
    public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue, Supplier<T> newElement, Predicate<Object> elementValidator) {
      return add(new ConfigValue<>(spec, path, defaultValue,
          raw -> raw instanceof List<?> list && list.stream().allMatch(elementValidator) ? (List<? extends T>) List.copyOf(list) : defaultValue));
    }
    private <V extends ConfigValue<?>> V add(V value) {
      spec.values.add(value);
      return value;
    }
    public ModConfigSpec build() { return spec; }
  }
  public static class ConfigValue<T> implements Supplier<T> {
    private final ModConfigSpec spec;
    private final String path;
    private final T defaultValue;
    private final Function<Object, T> correct;
    private T value;
    ConfigValue(ModConfigSpec spec, String path, T defaultValue, Function<Object, T> correct) {
      this.spec = spec; this.path = path; this.defaultValue = defaultValue; this.correct = correct;
    }
    private void load(Object raw) { value = raw == null ? defaultValue : correct.apply(raw); }
    @Override public T get() {
      if (!spec.loaded) throw new IllegalStateException("Cannot get config value before config is loaded.");
      return value;
    }
  }
  public static class BooleanValue extends ConfigValue<Boolean> {
    BooleanValue(ModConfigSpec spec, String path, Boolean defaultValue, Function<Object, Boolean> correct) { super(spec, path, defaultValue, correct); }
  }
  public static class DoubleValue extends ConfigValue<Double> {
    DoubleValue(ModConfigSpec spec, String path, Double defaultValue, Function<Object, Double> correct) { super(spec, path, defaultValue, correct); }
  }
}
