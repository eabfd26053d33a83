// Stand-in for Minecraft's Entity: a type in a level at a position, with a custom name, tags and a removal reason.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final EntityType<?> type;
    protected Level level;
    private double x, y, z;
    private Component customName;
    private final Set<String> tags = new HashSet<>();
    private RemovalReason removalReason;

    public Entity(EntityType<?> type, Level level) { this.type = type; this.level = level; }
    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getY(double scale) { return y + 1.8 * scale; }
    public double getZ() { return z; }
    public Vec3 position() { return new Vec3(x, y, z); }
    public BlockPos blockPosition() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public Component getName() { return hasCustomName() ? customName : type.getDescription(); }
    public boolean hasCustomName() { return customName != null; }
    public void setCustomName(Component name) { customName = name; }
    public Set<String> entityTags() { return tags; }
    public boolean addTag(String tag) { return tags.add(tag); }
    public RemovalReason getRemovalReason() { return removalReason; }
    /** Takes the entity out of its level for the reason: killed, unloaded with its chunk, moved to another dimension... */
    public void remove(RemovalReason reason) { removalReason = reason; level.removeEntity(this); }

    public enum RemovalReason { KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION }
}
