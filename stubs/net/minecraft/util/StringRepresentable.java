/*
 * Stand-in for the game's StringRepresentable: a value with a name in data files.
 */
package net.minecraft.util;

import com.google.gson.JsonParseException;
import com.mojang.serialization.Codec;

import java.util.Arrays;
import java.util.function.Supplier;

public interface StringRepresentable {

    String getSerializedName();

    /** Decodes a constant of the enum from its serialized name. */
    static <E extends Enum<E> & StringRepresentable> Codec<E> fromEnum(Supplier<E[]> values) {
        return json -> {
            String name = Codec.STRING.decode(json);
            return Arrays.stream(values.get()).filter(e -> name.equals(e.getSerializedName())).findFirst()
                    .orElseThrow(() -> new JsonParseException("Unknown element name: " + name));
        };
    }
}
