// Stand-in for Minecraft's LevelChunk: a view of one chunk of its level's blocks.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public record LevelChunk(Level level, int x, int z) {
    public BlockState getBlockState(BlockPos pos) { return level.getBlockState(pos); }
}
