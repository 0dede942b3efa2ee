/*
 * Stand-in for the game's BlockState: its block and the fluid it holds.
 */
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

public final class BlockState {

    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    public FluidState getFluidState() {
        // Only a LiquidBlock yields a fluid here, unlike the game, where waterlogged blocks hold
        // water too.
        return new FluidState(block instanceof LiquidBlock liquid ? liquid.getFluid() : Fluids.EMPTY);
    }

    public boolean liquid() {
        return block instanceof LiquidBlock;
    }
}
