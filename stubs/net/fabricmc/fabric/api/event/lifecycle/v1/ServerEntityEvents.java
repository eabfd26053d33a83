// Stand-in for Fabric API's ServerEntityEvents: an entity loaded into or unloaded from a level.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public final class ServerEntityEvents {
    public static final Event<Load> ENTITY_LOAD = new Event<>(listeners -> (entity, level) -> listeners.forEach(l -> l.onLoad(entity, level)));
    public static final Event<Unload> ENTITY_UNLOAD = new Event<>(listeners -> (entity, level) -> listeners.forEach(l -> l.onUnload(entity, level)));

    public interface Load { void onLoad(Entity entity, Level level); }
    public interface Unload { void onUnload(Entity entity, Level level); }
}
