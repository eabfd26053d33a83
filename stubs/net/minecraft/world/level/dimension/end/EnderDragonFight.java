// Stand-in for Minecraft's EnderDragonFight: the End's boss bar and whether a dragon was ever killed.
package net.minecraft.world.level.dimension.end;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;

public class EnderDragonFight {
    private final ServerBossEvent dragonEvent = new ServerBossEvent(Component.empty());
    private boolean previouslyKilled;

    /** Runs when the End is created: the boss bar takes the dragon's name. */
    public void init(ServerLevel level, long seed, BlockPos origin) { dragonEvent.setName(Component.translatable("entity.minecraft.ender_dragon")); }
    public ServerBossEvent getDragonEvent() { return dragonEvent; }
    public boolean hasPreviouslyKilledDragon() { return previouslyKilled; }
    public void setDragonKilled(EnderDragon dragon) { previouslyKilled = true; }
}
