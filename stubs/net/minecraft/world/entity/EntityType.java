// Stand-in for Minecraft's EntityType: an entity kind's id and name.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public record EntityType<T extends Entity>(Identifier id) {
    public Component getDescription() { return Component.translatable("entity." + id.namespace() + "." + id.path()); }
}
