/*
 * Stand-in for Forge's FluidType: each fluid has one of its own.
 */
package net.minecraftforge.fluids;

public class FluidType {
}
