/*
 * Stand-in for Forge's ForgeRegistries: the item registry over the stand-in's Items, and the key
 * of the loot modifier serializer registry.
 */
package net.minecraftforge.registries;

import com.google.gson.JsonParseException;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.loot.IGlobalLootModifier;

public final class ForgeRegistries {

    public static final IForgeRegistry<Item> ITEMS = () -> json -> {
        String id = Codec.STRING.decode(json);
        Item item = Items.byId(ResourceLocation.parse(id));
        if (item == null)
            throw new JsonParseException("Unknown registry key in minecraft:item: " + id);
        return item;
    };

    private ForgeRegistries() {
    }

    public static final class Keys {

        public static final ResourceKey<Registry<MapCodec<? extends IGlobalLootModifier>>> GLOBAL_LOOT_MODIFIER_SERIALIZERS =
                ResourceKey.createRegistryKey(ResourceLocation.parse("forge:global_loot_modifier_serializers"));

        private Keys() {
        }
    }
}
