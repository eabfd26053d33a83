// Stand-in for Minecraft's EnderDragon: its death is recorded by the End's dragon fight.
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.level.Level;

public class EnderDragon extends Entity {
    public EnderDragon(Level level) { super(EntityTypes.ENDER_DRAGON, level); }

    @Override
    public void remove(RemovalReason reason) {
        if (reason == RemovalReason.KILLED && level instanceof ServerLevel server && server.getDragonFight() != null) server.getDragonFight().setDragonKilled(this);
        super.remove(reason);
    }
}
