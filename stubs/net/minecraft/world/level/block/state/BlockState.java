// Stand-in for Minecraft's BlockState: a block with values for its properties.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public record BlockState(Block block, Map<BooleanProperty, Boolean> values) {
    public Block getBlock() { return block; }
    public Boolean getValue(BooleanProperty property) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot get property " + property.name() + " of this block");
        return values.get(property);
    }
    /**
     * This builds a new record on every call, where Minecraft returns a shared state instance.
     */
    public BlockState setValue(BooleanProperty property, Boolean value) { getValue(property); Map<BooleanProperty, Boolean> changed = new HashMap<>(values); changed.put(property, value); return new BlockState(block, Map.copyOf(changed)); }
}
