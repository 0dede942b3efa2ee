/*
 * Stand-in for the game's LiquidBlock: a block that is made of a fluid.
 */
package net.minecraft.world.level.block;

import net.minecraft.world.level.material.Fluid;

public class LiquidBlock extends Block {

    private final Fluid fluid;

    public LiquidBlock(Fluid fluid) {
        this.fluid = fluid;
    }

    public Fluid getFluid() {
        return fluid;
    }
}
