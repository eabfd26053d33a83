// Stand-in for Minecraft's Block: a kind of block and its default state (every property false).
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class Block {
    private final BlockState defaultState;

    public Block(BooleanProperty... properties) { Map<BooleanProperty, Boolean> values = new HashMap<>(); for (BooleanProperty p : properties) values.put(p, false); defaultState = new BlockState(this, Map.copyOf(values)); }
    public BlockState defaultBlockState() { return defaultState; }
}
