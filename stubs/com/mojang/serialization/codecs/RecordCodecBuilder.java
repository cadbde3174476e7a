// Stand-in for DataFixerUpper's RecordCodecBuilder.
package com.mojang.serialization.codecs;

import com.mojang.serialization.*;
import java.util.*;
import java.util.function.*;

@SuppressWarnings("unchecked")
public final class RecordCodecBuilder<O, F> {
  private final MapCodec<F> field;
  private final Function<O, F> getter;
  private final List<RecordCodecBuilder<O, ?>> fields;
  private final Function<Object[], O> make;
  public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) { this(field, getter, null, null); }
  private RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter, List<RecordCodecBuilder<O, ?>> fields, Function<Object[], O> make) {
    this.field = field; this.getter = getter; this.fields = fields; this.make = make;
  }
  /**
   * Builds a codec over plain maps that throws on bad input, where DataFixerUpper's record codec
   * returns error results.
   */
  public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
    RecordCodecBuilder<O, O> record = builder.apply(new Instance<>());
    return Codec.of(value -> {
      Map<String, Object> map = new LinkedHashMap<>();
      record.fields.forEach(f -> f.put(value, map));
      return map;
    }, plain -> record.make.apply(record.fields.stream().map(f -> f.field.decode((Map<?, ?>) plain)).toArray()));
  }
  private void put(O value, Map<String, Object> map) { field.encode(getter.apply(value), map); }
  public static final class Instance<O> {
    public <A, B, C, D> P4<O, A, B, C, D> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d) {
      return new P4<>(List.of(a, b, c, d));
    }
    /**
     * A varargs group that DataFixerUpper lacks, since it offers fixed-arity group overloads only.
     */
    @SafeVarargs
    public final Fields<O> group(RecordCodecBuilder<O, ?>... fields) { return new Fields<>(List.of(fields)); }
  }
  public record P4<O, A, B, C, D>(List<RecordCodecBuilder<O, ?>> fields) {
    public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function4<A, B, C, D, O> function) {
      return new RecordCodecBuilder<>(null, null, fields, v -> function.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3]));
    }
  }
  public record Fields<O>(List<RecordCodecBuilder<O, ?>> fields) {
    public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function<Object[], O> function) {
      return new RecordCodecBuilder<>(null, null, fields, function);
    }
  }
  public interface Function4<A, B, C, D, R> { R apply(A a, B b, C c, D d); }
}
