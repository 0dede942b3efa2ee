/*
 * Stand-in for the game's PlacementContext: a world made of the blocks its creator gives, with air
 * everywhere else.
 */
package net.minecraft.world.level.levelgen.placement;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class PlacementContext {

    private final Map<BlockPos, Block> blocks;

    public PlacementContext(Map<BlockPos, Block> blocks) {
        this.blocks = blocks;
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR).defaultBlockState();
    }
}
