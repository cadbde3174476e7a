// Stand-in for DataFixerUpper's Codec.
package com.mojang.serialization;

import java.util.*;
import java.util.function.*;

/**
 * Values pass as plain Java objects, and DynamicOps is touched only in encodeStart and parse,
 * unlike the library, which codes through DynamicOps throughout.
 */
public interface Codec<A> {
  Codec<String> STRING = of(value -> value, String.class::cast);
  Codec<Double> DOUBLE = of(value -> value, plain -> ((Number) plain).doubleValue());
  Codec<Boolean> BOOL = of(value -> value, plain -> plain instanceof Boolean b ? b : ((Number) plain).intValue() != 0);
  Object write(A value);
  A read(Object plain);
  static <A> Codec<A> of(Function<A, Object> write, Function<Object, A> read) {
    return new Codec<>() {
      public Object write(A value) { return write.apply(value); }
      public A read(Object plain) { return read.apply(plain); }
    };
  }
  default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) {
    try {
      return DataResult.success(ops.create(write(value)));
    } catch (RuntimeException e) { return DataResult.error(e::toString); }
  }
  default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
    try {
      return DataResult.success(read(ops.read(input)));
    } catch (RuntimeException e) { return DataResult.error(e::toString); }
  }
  default Codec<List<A>> listOf() {
    return of(list -> list.stream().map(this::write).toList(), plain -> ((List<?>) plain).stream().map(this::read).toList());
  }
  default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
    return of(value -> write(from.apply(value)), plain -> to.apply(read(plain)));
  }
  default MapCodec<A> fieldOf(String name) { return new MapCodec<>(name, this, null, false); }
  default MapCodec<A> optionalFieldOf(String name, A fallback) { return new MapCodec<>(name, this, fallback, true); }
}
