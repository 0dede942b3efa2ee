/*
 * Stand-in for DataFixerUpper's MapCodec: decodes a value from the keys of a Gson JsonObject.
 * Nothing encodes.
 */
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;
import java.util.function.Supplier;

public interface MapCodec<A> {

    A decode(JsonObject map);

    /** Gives value when the key is absent or what stands there fails to decode. */
    default MapCodec<A> orElse(A value) {
        return orElseGet(() -> value);
    }

    default MapCodec<A> orElseGet(Supplier<? extends A> value) {
        return map -> {
            try {
                return decode(map);
            } catch (JsonParseException e) {
                return value.get();
            }
        };
    }

    /** The getter serves encoding, which this stand-in does not do. */
    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this);
    }

    static <A> MapCodec<A> unit(Supplier<A> value) {
        return map -> value.get();
    }

    static <A> MapCodec<A> assumeMapUnsafe(Codec<A> codec) {
        return codec::decode;
    }
}
