// Stand-in for Minecraft's Item: its id (also its text form), max stack size, name, and what a right-click does (nothing, unless overridden).
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class Item {
    private final int maxStackSize;
    private final ResourceKey<Item> id;

    /**
     * Minecraft throws when no id was set, whereas here a null id only fails later in getName or
     * toString.
     */
    public Item(Properties properties) { maxStackSize = properties.maxStackSize; id = properties.id; }
    public int getDefaultMaxStackSize() { return maxStackSize; }
    public Component getName() { return Component.translatable("item." + id.location().namespace() + "." + id.location().path()); }
    public InteractionResult use(Level level, Player player, InteractionHand hand) { return InteractionResult.PASS; }
    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }
    @Override public String toString() { return id.location().toString(); }

    public static class Properties {
        private int maxStackSize = 64;
        private ResourceKey<Item> id;

        public Properties stacksTo(int maxStackSize) { this.maxStackSize = maxStackSize; return this; }
        public Properties setId(ResourceKey<Item> id) { this.id = id; return this; }
    }
}
