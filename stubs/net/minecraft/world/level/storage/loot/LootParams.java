// Stand-in for Minecraft's LootParams: the level, the killing player if any, and the random a roll draws from.
package net.minecraft.world.level.storage.loot;

import java.util.Random;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;

public record LootParams(ServerLevel level, Player killer, Random random) {}
