// Stand-in for Minecraft's LootItem: an item entry with its weight and the functions applied to what it yields.
package net.minecraft.world.level.storage.loot.entries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Entries here have no conditions or quality of their own, unlike Minecraft's item entries.
 */
public record LootItem(Item item, int weight, List<Consumer<ItemStack>> functions) {
    public static Builder lootTableItem(Item item) { return new Builder(item); }
    public ItemStack create() { ItemStack stack = new ItemStack(item); functions.forEach(f -> f.accept(stack)); return stack; }

    public static class Builder {
        private final Item item;
        private int weight = 1;
        private final List<Consumer<ItemStack>> functions = new ArrayList<>();

        private Builder(Item item) { this.item = item; }
        public Builder setWeight(int weight) { this.weight = weight; return this; }
        public Builder apply(Consumer<ItemStack> function) { functions.add(function); return this; }
        public LootItem build() { return new LootItem(item, weight, List.copyOf(functions)); }
    }
}
