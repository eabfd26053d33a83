// Stand-in for Minecraft's DataComponents: the item data the mod reads and sets.
package net.minecraft.core.component;

import net.minecraft.world.item.component.WrittenBookContent;

public class DataComponents {
    public static final DataComponentType<WrittenBookContent> WRITTEN_BOOK_CONTENT = new DataComponentType<>();
}
