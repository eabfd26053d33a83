// Stand-in for Minecraft's EntityTypes: the entity kinds the mod and the host use.
package net.minecraft.world.entity;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.EyeOfEnder;

public class EntityTypes {
    public static final EntityType<Player> PLAYER = of("player");
    public static final EntityType<EndCrystal> END_CRYSTAL = of("end_crystal");
    public static final EntityType<EnderDragon> ENDER_DRAGON = of("ender_dragon");
    public static final EntityType<EyeOfEnder> EYE_OF_ENDER = of("eye_of_ender");
    public static final EntityType<Entity> WARDEN = of("warden");
    public static final EntityType<Entity> GHAST = of("ghast");
    public static final EntityType<Entity> RAVAGER = of("ravager");

    /**
     * Only constructed here, whereas Minecraft registers each type in the entity-type registry.
     */
    private static <T extends Entity> EntityType<T> of(String path) { return new EntityType<>(Identifier.fromNamespaceAndPath("minecraft", path)); }
}
