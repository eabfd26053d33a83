// Stand-in for Minecraft's Items: the vanilla items the mod and the host use.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Items {
    /**
     * A plain Item here, while Minecraft's air is an AirItem tied to the air block.
     */
    public static final Item AIR = register("air", 64);
    public static final Item WRITTEN_BOOK = register("written_book", 16);
    public static final Item BEACON = register("beacon", 64);
    public static final Item EMERALD = register("emerald", 64);

    private static Item register(String path, int maxStackSize) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("minecraft", path));
        return Registry.register(BuiltInRegistries.ITEM, key, new Item(new Item.Properties().stacksTo(maxStackSize).setId(key)));
    }
}
