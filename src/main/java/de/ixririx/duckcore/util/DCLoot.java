/*
 * Creates a deferred register for global loot modifier codecs under the mod's id; the code here
 * registers no entries in it.
 */
package de.ixririx.duckcore.util;

import com.mojang.serialization.MapCodec;

import de.ixririx.duckcore.DuckCore;

import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public final class DCLoot {

    public static final DeferredRegister<MapCodec<? extends IGlobalLootModifier>> TYPES = DeferredRegister.create(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, DuckCore.MOD_ID);

}
