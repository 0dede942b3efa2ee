/*
 * Stand-in for the game's Fluid, with the FluidType that Forge gives each fluid.
 */
package net.minecraft.world.level.material;

import net.minecraftforge.fluids.FluidType;

public class Fluid {

    private final FluidType type = new FluidType();

    public FluidType getFluidType() {
        return type;
    }
}
