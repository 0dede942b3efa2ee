/*
 * Stand-in for the game's Blocks: the few that the placement filter tells apart.
 */
package net.minecraft.world.level.block;

import net.minecraft.world.level.material.Fluids;

public final class Blocks {

    public static final Block AIR = new Block();
    public static final Block STONE = new Block();
    public static final Block WATER = new LiquidBlock(Fluids.WATER);
    public static final Block LAVA = new LiquidBlock(Fluids.LAVA);

    private Blocks() {
    }
}
