/*
 * Stand-in for the game's FluidState: the fluid that a block holds.
 */
package net.minecraft.world.level.material;

import net.minecraftforge.fluids.FluidType;

public final class FluidState {

    private final Fluid fluid;

    public FluidState(Fluid fluid) {
        this.fluid = fluid;
    }

    public FluidType getFluidType() {
        return fluid.getFluidType();
    }
}
