// Stand-in for Minecraft's LootItemRandomChanceCondition: passes with the given chance, drawn from the roll's random.
package net.minecraft.world.level.storage.loot.predicates;

import java.util.function.Predicate;
import net.minecraft.world.level.storage.loot.LootParams;

public class LootItemRandomChanceCondition {
    public static Predicate<LootParams> randomChance(float chance) { return params -> params.random().nextFloat() < chance; }
}
