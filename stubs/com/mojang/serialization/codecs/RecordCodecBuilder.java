// Stand-in for DataFixerUpper's RecordCodecBuilder: the codec of a record of one field, as a map from the field's name.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import java.util.Map;
import java.util.function.Function;

public record RecordCodecBuilder<O, F>(Codec.Field<F> field, Function<O, F> getter) {
    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) { return builder.apply(new Instance<>()); }

    public static final class Instance<O> {
        public <F1> Group1<O, F1> group(RecordCodecBuilder<O, F1> f1) { return new Group1<>(f1); }
    }

    public record Group1<O, F1>(RecordCodecBuilder<O, F1> f1) {
        public Codec<O> apply(Instance<O> instance, Function<F1, O> constructor) {
            Codec.Field<F1> field = f1.field();
            return Codec.of(value -> Map.of(field.name(), field.codec().encode(f1.getter().apply(value))),
                    data -> constructor.apply(field.codec().decode(((Map<?, ?>) data).get(field.name()))));
        }
    }
}
