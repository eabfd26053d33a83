// Stand-in for Minecraft's EndCrystal.
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.level.Level;

public class EndCrystal extends Entity {
    /**
     * Unlike Minecraft's constructor, this one fixes the entity type.
     */
    public EndCrystal(Level level) { super(EntityTypes.END_CRYSTAL, level); }
}
