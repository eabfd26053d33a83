// Stand-in for DataFixerUpper's Codec: turns a value into plain maps and strings, and back.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public interface Codec<A> {
    Codec<String> STRING = of(s -> s, data -> (String) data);

    Object encode(A value);
    /**
     * Decoding is a plain cast, so wrong input throws a ClassCastException here, where
     * DataFixerUpper's decode returns an error DataResult.
     */
    A decode(Object data);

    static <A> Codec<A> of(Function<A, Object> encoder, Function<Object, A> decoder) {
        return new Codec<>() {
            @Override public Object encode(A value) { return encoder.apply(value); }
            @Override public A decode(Object data) { return decoder.apply(data); }
        };
    }

    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keys, Codec<V> values) {
        return of(map -> { Map<Object, Object> out = new LinkedHashMap<>(); map.forEach((k, v) -> out.put(keys.encode(k), values.encode(v))); return out; },
                data -> { Map<K, V> out = new LinkedHashMap<>(); ((Map<?, ?>) data).forEach((k, v) -> out.put(keys.decode(k), values.decode(v))); return out; });
    }

    default Field<A> fieldOf(String name) { return new Field<>(name, this); }

    /** A named field of a record codec. */
    record Field<A>(String name, Codec<A> codec) {
        public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(this, getter); }
    }
}
