/*
 * Stand-in for the game's Registries: the keys of the registries that the mod adds to.
 */
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.placement.PlacementModifierType;

public final class Registries {

    public static final ResourceKey<Registry<PlacementModifierType<?>>> PLACEMENT_MODIFIER_TYPE =
            ResourceKey.createRegistryKey(ResourceLocation.parse("worldgen/placement_modifier_type"));

    private Registries() {
    }
}
