// Stand-in for Minecraft's SetComponentsFunction: sets a data component on the stack a loot entry yields.
package net.minecraft.world.level.storage.loot.functions;

import java.util.function.Consumer;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.ItemStack;

public class SetComponentsFunction {
    public static <T> Consumer<ItemStack> setComponent(DataComponentType<T> type, T value) { return stack -> stack.set(type, value); }
}
