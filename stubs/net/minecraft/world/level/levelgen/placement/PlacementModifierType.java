/*
 * Stand-in for the game's PlacementModifierType: the codec that a placement modifier decodes with.
 */
package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.MapCodec;

public interface PlacementModifierType<P extends PlacementModifier> {

    MapCodec<P> codec();
}
