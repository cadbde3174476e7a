// Stand-in for DataFixerUpper's MapCodec.
package com.mojang.serialization;

import com.mojang.serialization.codecs.*;
import java.util.*;
import java.util.function.*;

public record MapCodec<A>(String name, Codec<A> codec, A fallback, boolean optional) {
  public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(this, getter); }
  public A decode(Map<?, ?> map) {
    Object plain = map.get(name);
    if (plain != null) return codec.read(plain);
    if (optional) return fallback;
    // Throws here on a missing required key, where DataFixerUpper reports the failure as an error
    // result instead.
    throw new IllegalArgumentException("No key " + name);
  }
  public void encode(A value, Map<String, Object> map) { if (!optional || !Objects.equals(value, fallback)) map.put(name, codec.write(value)); }
}
