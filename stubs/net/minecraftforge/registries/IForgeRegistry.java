/*
 * Stand-in for Forge's IForgeRegistry: only the codec that reads an entry by its id.
 */
package net.minecraftforge.registries;

import com.mojang.serialization.Codec;

public interface IForgeRegistry<V> {

    Codec<V> getCodec();
}
