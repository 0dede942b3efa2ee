/*
 * Defines a world-generation placement filter that rejects any position with fluid on one of its
 * six faces, and registers its type under the mod's id. NearbyFluidsType only hands out the codec,
 * and the codec always decodes to one shared NearbyFluids with no settings. type() reads the
 * registry object, so it works only once TYPES has been registered and registration has run.
 */
package de.ixririx.duckcore.util;

import com.mojang.serialization.MapCodec;

import de.ixririx.duckcore.DuckCore;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.placement.PlacementContext;
import net.minecraft.world.level.levelgen.placement.PlacementFilter;
import net.minecraft.world.level.levelgen.placement.PlacementModifierType;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class DCFeatures {

    public static final DeferredRegister<PlacementModifierType<?>> TYPES = DeferredRegister.create(Registries.PLACEMENT_MODIFIER_TYPE, DuckCore.MOD_ID);
    /**
     * Looked up by NearbyFluids.type(), which ties the filter back to this registered entry.
     */
    public static final RegistryObject<PlacementModifierType<?>> DISALLOW_FLUIDS = TYPES.register("disallow_nearby_fluids", NearbyFluidsType::new);

    public static class NearbyFluidsType implements PlacementModifierType<NearbyFluids>{

        @Override
        public MapCodec<NearbyFluids> codec() {
            return NearbyFluids.CODEC;
        }

    }

    public static class NearbyFluids extends PlacementFilter{

        private static final NearbyFluids INSTANCE = new NearbyFluids();
        /**
         * A unit codec reads no fields, so every decoded use of the filter gets the same INSTANCE.
         */
        public static MapCodec<NearbyFluids> CODEC = MapCodec.unit(() -> INSTANCE);
        private final Predicate<BlockState> FLUID_CHECK;

        {
            // A block counts as fluid if any test matches, so a block whose fluid state is not
            // empty counts even when the block itself is not a LiquidBlock.
            FLUID_CHECK = state -> state.getBlock() == Blocks.WATER || state.getBlock() == Blocks.LAVA ||
                    state.getBlock() instanceof LiquidBlock || state.getFluidState().getFluidType() != Fluids.EMPTY.getFluidType() ||
                    state.liquid();
        }

        @Override
        public PlacementModifierType<?> type() {
            return DISALLOW_FLUIDS.get();
        }

        @Override
        protected boolean shouldPlace(PlacementContext context, RandomSource src, BlockPos pos) {
            // Only the six face neighbours are tested, and the chain stops at the first fluid
            // found; fluid at pos itself or on a diagonal does not reject the position.
            return !FLUID_CHECK.test(context.getBlockState(pos.above())
                    ) && !FLUID_CHECK.test(context.getBlockState(pos.below())
                    ) && !FLUID_CHECK.test(context.getBlockState(pos.east())
                    ) && !FLUID_CHECK.test(context.getBlockState(pos.west())
                    ) && !FLUID_CHECK.test(context.getBlockState(pos.north())
                    ) && !FLUID_CHECK.test(context.getBlockState(pos.south()));
        }

    }

}
