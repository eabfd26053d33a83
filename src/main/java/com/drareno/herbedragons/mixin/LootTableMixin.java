/*
 * Trims written books from each container just filled by a loot table. Duplicate titles are
 * removed, and a listed title is removed when the fill seed is odd. Of the remaining distinct
 * books, at most two are kept, chosen at random.
 */
package com.drareno.herbedragons.mixin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.WrittenBookContent;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LootTable.class)
public class LootTableMixin {

    /**
     * Matched exactly against each book's raw title text.
     */
    private static final Set<String> SINGLE_CHEST_BOOKS = Set.of(
            "\u30dd\u30fc\u30bf\u30eb\u306e\u67a0"
    );

    @Inject(
            method = "fill(Lnet/minecraft/world/Container;Lnet/minecraft/world/level/storage/loot/LootParams;J)V",
            at = @At("RETURN")
    )
    private void herbedragons$filterHintBooksInContainer(Container container, LootParams params, long seed,
                                                         CallbackInfo ci) {
        // hintBookSlots and allHintBooks grow in step, one entry per distinct title kept;
        // seenTitles holds those titles.
        List<Integer> hintBookSlots = new ArrayList<>();
        List<ItemStack> allHintBooks = new ArrayList<>();
        Set<String> seenTitles = new HashSet<>();

        for (int i = 0; i < container.getContainerSize(); i++) {
            ItemStack stack = container.getItem(i);

            if (!stack.isEmpty() && stack.is(Items.WRITTEN_BOOK)) {
                // Written books without a content component are left alone and not counted.
                if (stack.has(DataComponents.WRITTEN_BOOK_CONTENT)) {
                    WrittenBookContent content = stack.get(DataComponents.WRITTEN_BOOK_CONTENT);
                    String title = content.title().raw();

                    // These books are dropped from chests with an odd seed
                    if (SINGLE_CHEST_BOOKS.contains(title) && seed % 2 != 0) {
                        container.setItem(i, ItemStack.EMPTY);
                    } else if (!seenTitles.contains(title)) {
                        seenTitles.add(title);
                        allHintBooks.add(stack);
                        hintBookSlots.add(i);
                    } else {
                        // Later copies of a kept title are emptied, so the first slot in scan
                        // order wins.
                        container.setItem(i, ItemStack.EMPTY);
                    }
                }
            }
        }

        // Example: five distinct books give five slots; after the shuffle, list positions 2 to 4
        // are emptied and two random books stay. The one-argument Collections.shuffle uses its own
        // randomness, not the loot seed.
        if (allHintBooks.size() > 2) {
            Collections.shuffle(hintBookSlots);

            for (int i = 2; i < hintBookSlots.size(); i++) {
                container.setItem(hintBookSlots.get(i), ItemStack.EMPTY);
            }
        }
    }
}
