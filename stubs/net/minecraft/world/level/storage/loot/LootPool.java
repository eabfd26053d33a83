// Stand-in for Minecraft's LootPool: when all its conditions pass, each roll draws one entry by weight.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;

public class LootPool {
    private final int rolls;
    private final List<LootItem> entries;
    private final List<Predicate<LootParams>> conditions;

    private LootPool(int rolls, List<LootItem> entries, List<Predicate<LootParams>> conditions) { this.rolls = rolls; this.entries = List.copyOf(entries); this.conditions = List.copyOf(conditions); }
    public static Builder lootPool() { return new Builder(); }

    void roll(LootParams params, Consumer<ItemStack> out) {
        if (!conditions.stream().allMatch(c -> c.test(params))) return;
        int total = entries.stream().mapToInt(LootItem::weight).sum();
        // The roll count is fixed, with no bonus rolls for luck, unlike Minecraft's pools.
        for (int i = 0; i < rolls; i++) {
            // With no entries or a total weight of zero, nextInt throws, where Minecraft's pool
            // yields nothing.
            int pick = params.random().nextInt(total);
            for (LootItem entry : entries) {
                pick -= entry.weight();
                if (pick < 0) { ItemStack stack = entry.create(); if (!stack.isEmpty()) out.accept(stack); break; }
            }
        }
    }

    Builder toBuilder() { Builder builder = new Builder(); builder.rolls = rolls; builder.entries.addAll(entries); builder.conditions.addAll(conditions); return builder; }

    public static class Builder {
        private int rolls = 1;
        private final List<LootItem> entries = new ArrayList<>();
        private final List<Predicate<LootParams>> conditions = new ArrayList<>();

        public Builder setRolls(ConstantValue rolls) { this.rolls = (int) rolls.value(); return this; }
        public Builder add(LootItem.Builder entry) { entries.add(entry.build()); return this; }
        public Builder when(Predicate<LootParams> condition) { conditions.add(condition); return this; }
        public LootPool build() { return new LootPool(rolls, entries, conditions); }
    }
}
