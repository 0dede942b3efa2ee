/*
 * Stand-in for DataFixerUpper's Codec: a small decoder from Gson's JsonElement. Nothing encodes.
 * A value that can't be decoded throws a JsonParseException whose message names it.
 */
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public interface Codec<A> {

    /**
     * Throws on failure in this stub; the library's Codec.decode instead takes a DynamicOps and
     * the input, and returns a DataResult holding the value and the remaining input.
     */
    A decode(JsonElement json);

    Codec<String> STRING = primitive("a string", json -> json.getAsJsonPrimitive().isString(), JsonElement::getAsString);
    Codec<Boolean> BOOL = primitive("a boolean", json -> json.getAsJsonPrimitive().isBoolean(), JsonElement::getAsBoolean);
    Codec<Integer> INT = primitive("a number", json -> json.getAsJsonPrimitive().isNumber(), JsonElement::getAsInt);

    private static <A> Codec<A> primitive(String kind, Predicate<JsonElement> test, Function<JsonElement, A> read) {
        return json -> {
            if (json == null || !json.isJsonPrimitive() || !test.test(json))
                throw new JsonParseException("Not " + kind + ": " + json);
            return read.apply(json);
        };
    }

    static Codec<Integer> intRange(int min, int max) {
        return range(INT, min, max);
    }

    static Codec<Float> floatRange(float min, float max) {
        return range(primitive("a number", json -> json.getAsJsonPrimitive().isNumber(), JsonElement::getAsFloat), min, max);
    }

    private static <N extends Comparable<N>> Codec<N> range(Codec<N> codec, N min, N max) {
        return json -> {
            N value = codec.decode(json);
            if (value.compareTo(min) < 0 || value.compareTo(max) > 0)
                throw new JsonParseException("Value " + value + " outside of range [" + min + ":" + max + "]");
            return value;
        };
    }

    default Codec<List<A>> listOf() {
        return json -> {
            if (json == null || !json.isJsonArray())
                throw new JsonParseException("Not a list: " + json);
            JsonArray array = json.getAsJsonArray();
            List<A> list = new ArrayList<>(array.size());
            for (JsonElement element : array)
                list.add(decode(element));
            return List.copyOf(list);
        };
    }

    default MapCodec<A> fieldOf(String name) {
        return map -> {
            if (!map.has(name))
                throw new JsonParseException("No key " + name + " in " + map);
            try {
                return decode(map.get(name));
            } catch (JsonParseException e) {
                throw new JsonParseException(name + ": " + e.getMessage());
            }
        };
    }
}
