// Stand-in for Minecraft's EyeOfEnder: the thrown eye, with its item and its target.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class EyeOfEnder extends Entity {
    private ItemStack item = ItemStack.EMPTY;
    private Vec3 target;

    public EyeOfEnder(Level level, double x, double y, double z) { super(EntityTypes.EYE_OF_ENDER, level); setPos(x, y, z); }
    public void setItem(ItemStack stack) { item = stack.copyWithCount(1); }
    public ItemStack getItem() { return item; }
    /**
     * Kept as given, whereas Minecraft shortens far targets and rolls whether the eye survives.
     */
    public void signalTo(Vec3 target) { this.target = target; }
    public Vec3 getTarget() { return target; }
}
