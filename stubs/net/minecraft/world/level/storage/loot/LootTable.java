// Stand-in for Minecraft's LootTable: pools rolled in order; fill puts the rolled items into a container's empty slots.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.Consumer;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class LootTable {
    private final List<LootPool> pools;

    private LootTable(List<LootPool> pools) { this.pools = pools; }
    public static Builder lootTable() { return new Builder(); }

    public List<ItemStack> getRandomItems(LootParams params) { List<ItemStack> items = new ArrayList<>(); pools.forEach(pool -> pool.roll(params, items::add)); return items; }

    /** Rolls with a random made from the seed. */
    public void fill(Container container, LootParams params, long seed) {
        List<ItemStack> items = getRandomItems(new LootParams(params.level(), params.killer(), new Random(seed)));
        // Whole stacks go into the empty slots in order, where Minecraft shuffles items into
        // random empty slots and may split stacks.
        for (int slot = 0; slot < container.getContainerSize() && !items.isEmpty(); slot++) if (container.getItem(slot).isEmpty()) container.setItem(slot, items.remove(0));
    }

    public static class Builder {
        private final List<LootPool> pools = new ArrayList<>();

        public Builder pool(LootPool pool) { pools.add(pool); return this; }
        public Builder modifyPools(Consumer<? super LootPool.Builder> modifier) { pools.replaceAll(pool -> { LootPool.Builder builder = pool.toBuilder(); modifier.accept(builder); return builder.build(); }); return this; }
        public LootTable build() { return new LootTable(List.copyOf(pools)); }
    }
}
