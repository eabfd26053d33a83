// Stand-in for Minecraft's EntityType: an entity kind's id, name and loot table.
package net.minecraft.world.entity;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;

/**
 * Holds only an id; Minecraft's EntityType also keeps a factory and size.
 */
public record EntityType<T extends Entity>(Identifier id) {
    public ResourceKey<LootTable> getDefaultLootTable() { return ResourceKey.create(Registries.LOOT_TABLE, Identifier.fromNamespaceAndPath(id.namespace(), "entities/" + id.path())); }
    public Component getDescription() { return Component.translatable("entity." + id.namespace() + "." + id.path()); }
}
