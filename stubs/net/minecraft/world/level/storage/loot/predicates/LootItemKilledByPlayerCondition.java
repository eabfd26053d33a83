// Stand-in for Minecraft's LootItemKilledByPlayerCondition: passes when a player made the kill.
package net.minecraft.world.level.storage.loot.predicates;

import java.util.function.Predicate;
import net.minecraft.world.level.storage.loot.LootParams;

public class LootItemKilledByPlayerCondition {
    public static Predicate<LootParams> killedByPlayer() { return params -> params.killer() != null; }
}
