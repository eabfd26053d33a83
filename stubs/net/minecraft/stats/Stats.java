// Stand-in for Minecraft's Stats: the ITEM_USED statistic of each item.
package net.minecraft.stats;

import net.minecraft.world.item.Item;

public class Stats {
    public record Stat<T>(StatType<T> type, T value) {}
    public record StatType<T>(String name) { public Stat<T> get(T value) { return new Stat<>(this, value); } }

    public static final StatType<Item> ITEM_USED = new StatType<>("used");
}
